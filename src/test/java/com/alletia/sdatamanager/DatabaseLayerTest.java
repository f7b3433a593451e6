/*
 * Exercises the sdatamanager database layer end to end on Robolectric's SQLite. NotesDb declares
 * one nota table whose CHECK rejects empty text, plus an index and a drop-and-recreate upgrade.
 * notes wraps it in a BaseModelHelper naming the database file, table and Nota model. Each test
 * uses its own file, so their rows stay apart. The first test runs insert, select, update and
 * delete statements through DatabaseAPI and reads the results directly. The second runs inserts
 * through TransactionAsyncTask and waits for its listener, pumping the main looper with waitFor.
 */
package com.alletia.sdatamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.alletia.sdatamanager.database.DatabaseAPI;
import com.alletia.sdatamanager.database.TaulesUtils;
import com.alletia.sdatamanager.database.executors.TransactionAsyncTask;
import com.alletia.sdatamanager.database.helpers.BaseModelHelper;
import com.alletia.sdatamanager.database.helpers.DatabaseModelHelper;
import com.alletia.sdatamanager.database.listeners.SDataBaseListener;
import com.alletia.sdatamanager.database.models.BasicModel;
import com.alletia.sdatamanager.database.results.BasicDBResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The library's own database layer as a caller uses it: its tables, a model read from rows, BaseModelHelper queries. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseLayerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    public static class Nota extends BasicModel {
        final String text;

        /**
         * Rows become models through this Cursor constructor. getColumnIndexOrThrow fails if a
         * query returns no text column.
         */
        public Nota(Cursor c) {
            text = c.getString(c.getColumnIndexOrThrow("text"));
        }
    }

    public static class NotesDb extends DatabaseModelHelper {
        public NotesDb(Context context, String dbName) {
            super(context, dbName, null, 1);
        }

        @Override
        public TaulesUtils getTaules() {
            return new TaulesUtils() {
                // CHECK (text <> '') makes inserting an empty string fail, and the transaction
                // test relies on that failure.
                public Iterable<String> getCreates() { return List.of(BaseModelHelper.CreateTable("nota", "id INTEGER PRIMARY KEY, text TEXT CHECK (text <> '')")); }
                public Iterable<String> getIndexes() { return List.of("CREATE INDEX nota_text ON nota (text)"); }
                public Iterable<String> getTaules() { return List.of("nota"); }
            };
        }

        @Override
        public void onUpgradeDb(SQLiteDatabase db, int oldVersion, int newVersion) {
            deleteAndRecreateDb(db);
        }
    }

    static BaseModelHelper notes(String dbName) {
        return new BaseModelHelper() {
            public Class getHelperClass() { return NotesDb.class; }
            public String getDBName() { return dbName; }
            public String getTableName() { return "nota"; }
            public Class getModel() { return Nota.class; }
        };
    }

    /**
     * Polls up to 500 times at 20 ms intervals, about 10 s in all. It idles the main looper each
     * time, so completion callbacks posted there can run. The final assert fails the test if the
     * condition never became true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void insertQueryUpdateDelete() {
        BaseModelHelper h = notes("notes-crud.db");
        // getEscapedValues turns each row's values into SQL text. The apostrophe in l'altra checks
        // that quoting survives the insert and the read back.
        String[] rows = {BaseModelHelper.getEscapedValues(1, "primera"), BaseModelHelper.getEscapedValues(2, "l'altra")};
        assertTrue(DatabaseAPI.execute(ctx, BaseModelHelper.insert(h, BaseModelHelper.getFields("id", "text"), rows)).isOK());
        // Ordered by id, so index 1 is the row with id 2.
        List<Nota> all = DatabaseAPI.selectList(ctx, BaseModelHelper.selectAll(h, "id"));
        assertEquals("l'altra", all.get(1).text);
        assertEquals(2, all.size());

        assertTrue(DatabaseAPI.execute(ctx, BaseModelHelper.update(h, new String[]{"text"}, new String[]{"canviada"}, "id", "2")).isOK());
        assertEquals("canviada", DatabaseAPI.<Nota>selectItem(ctx, BaseModelHelper.selectWhere(h, "id", 2)).text);
        assertTrue(DatabaseAPI.execute(ctx, BaseModelHelper.delete(h, "id", 1)).isOK());
        assertEquals(1, DatabaseAPI.execute(ctx, BaseModelHelper.selectAll(h)).getCount());
    }

    /** A transaction run by TransactionAsyncTask reports to its listener; a failing one is KO and leaves no row. */
    @Test
    public void transactionThroughAsyncTaskAndItsFailure() throws Exception {
        BaseModelHelper h = notes("notes-tx.db");
        List<BasicDBResult> done = new ArrayList<>();
        SDataBaseListener listener = new SDataBaseListener() {
            @Override
            public void onCompletion(BasicDBResult r) { done.add(r); }
        };
        // The test only constructs the task and then waits, so construction itself must start the
        // work and later report to the listener.
        new TransactionAsyncTask(listener, null, BaseModelHelper.insertOrReplace(h, "id, text", "1, 'a'"), ctx);
        waitFor(() -> done.size() == 1);
        assertTrue(done.get(0).isOK());

        // Two rows go in one transaction, and the second has empty text, which breaks the CHECK.
        // The test expects the result to be KO and the row-2 insert to be undone with it, so the
        // count below stays at the one row from the first transaction.
        new TransactionAsyncTask(listener, null, BaseModelHelper.insertOrReplace(h, "id, text", "2, 'b'", "3, ''"), ctx);
        waitFor(() -> done.size() == 2);
        assertFalse(done.get(1).isOK());
        assertEquals(1, DatabaseAPI.execute(ctx, BaseModelHelper.selectAll(h)).getCount());
    }
}
