/*
 * Stores push categories in a Room database and reads them back. save inserts a whole list in one
 * transaction, and a row whose key conflicts is replaced rather than rejected. enable and
 * deleteAll each borrow a shared prepared statement, run it inside a transaction and hand it back
 * in a finally block. getAllLive returns a LiveData that runs a title-ordered SELECT again
 * whenever the categories table is invalidated. Booleans are written as 1 or 0 and read back as
 * nonzero = true. SQLite matches table names without regard to case, so `Categories` and
 * categories name the same table.
 */
package com.alletia.spushnotifications.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alletia.spushnotifications.model.SModPushCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the Categories table, in the form Room's compiler generates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoriesDao_Impl implements CategoriesDao {
    private final RoomDatabase __db;

    // Built once in the constructor and reused by every save call; bind fills the three
    // placeholders of its INSERT OR REPLACE in column order.
    private final EntityInsertionAdapter<SModPushCategory> __insertionAdapterOfSModPushCategory;

    // Shared statements are compiled once and lent out through acquire/release, so repeated enable
    // or deleteAll calls do not prepare the SQL again.
    private final SharedSQLiteStatement __preparedStmtOfEnable;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CategoriesDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSModPushCategory = new EntityInsertionAdapter<SModPushCategory>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Categories` (`id`,`title`,`enabled`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    final SModPushCategory entity) {
                statement.bindLong(1, entity.id);
                // A null title is stored as SQL NULL, and getAllLive turns it back into null.
                if (entity.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.title);
                }
                // true is stored as 1 and false as 0; getAllLive reads any nonzero value as true.
                final int _tmp = entity.enabled ? 1 : 0;
                statement.bindLong(3, _tmp);
            }
        };
        this.__preparedStmtOfEnable = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Placeholder 1 is the flag and placeholder 2 the id, bound in that order by
                // enable.
                final String _query = "UPDATE categories SET enabled = ? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // No WHERE clause, so every row is removed.
                final String _query = "DELETE FROM categories";
                return _query;
            }
        };
    }

    @Override
    public void save(final List<SModPushCategory> categories) {
        __db.assertNotSuspendingTransaction();
        // The whole list goes in as one transaction: if insert throws before
        // setTransactionSuccessful, endTransaction in finally rolls back every row of this call.
        __db.beginTransaction();
        try {
            // Inserts each element in turn; an empty list writes nothing but still opens and
            // commits an empty transaction.
            __insertionAdapterOfSModPushCategory.insert(categories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void enable(final int id, final boolean enabled) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfEnable.acquire();
        int _argIndex = 1;
        final int _tmp = enabled ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // If no row has this id, the UPDATE changes nothing and raises no error.
        _stmt.bindLong(_argIndex, id);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Released in finally so that a failed update still returns the statement for the next
            // caller.
            __preparedStmtOfEnable.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                // Clears the table inside a transaction; on failure endTransaction rolls it back.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public LiveData<List<SModPushCategory>> getAllLive() {
        // SQLite sorts NULL before any text in ascending order, so categories without a title come
        // first.
        final String _sql = "SELECT * FROM categories ORDER BY title ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable is tied to the categories table, so Room calls it again after each write to
        // that table while the LiveData is observed; false means the SELECT runs without a
        // wrapping transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"categories"}, false, new Callable<List<SModPushCategory>>() {
            @Override
            public List<SModPushCategory> call() throws Exception {
                // Each run reuses the same _statement, which is released only in finalize below.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
                    // The row count sizes the list up front; an empty table gives an empty list,
                    // never null.
                    final List<SModPushCategory> _result = new ArrayList<SModPushCategory>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SModPushCategory _item;
                        _item = new SModPushCategory();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _item.title = null;
                        } else {
                            _item.title = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                        // Any nonzero stored value becomes true, matching the 1/0 written by bind
                        // and enable.
                        _item.enabled = _tmp != 0;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query object outlives single calls because every invalidation runs it again,
                // so it is released only when the callable itself is collected.
                _statement.release();
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // The entity needs no type converters, so the list is empty.
        return Collections.emptyList();
    }
}
