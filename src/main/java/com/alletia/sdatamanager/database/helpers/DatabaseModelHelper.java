/*
 * Opens and versions an SQLite database whose table and index statements come from the TaulesUtils
 * a subclass returns. On first creation SQLiteOpenHelper calls onCreate, which runs every create
 * statement and then every index statement, while version changes go to the subclass's
 * onUpgradeDb. deleteAndRecreateDb drops each listed table and then builds the schema again.
 */
package com.alletia.sdatamanager.database.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alletia.sdatamanager.database.TaulesUtils;

public abstract class DatabaseModelHelper extends SQLiteOpenHelper {
    protected Context mContext;

    public abstract TaulesUtils getTaules();

    public abstract void onUpgradeDb(SQLiteDatabase db, int oldVersion, int newVersion);

    public DatabaseModelHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int dbVersion) {
        super(context, dbName, factory, dbVersion);

        mContext = context;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        onCreateDb(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgradeDb(db, oldVersion, newVersion);
    }

    protected void onCreateDb(SQLiteDatabase db) {
        createAllTables(db);
    }

    /**
     * Tables are created before indexes because an index needs its table to exist. Any failure is
     * printed and rethrown unchecked, so the error reaches whatever opened the database.
     */
    protected void createAllTables(SQLiteDatabase db) {
        TaulesUtils taules = getTaules();
        try {
            for (String create : taules.getCreates()) {
                dlog(create);
                db.execSQL(create);
            }

            for (String index : taules.getIndexes()) {
                dlog(index);
                db.execSQL(index);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    /**
     * Dropping first means the create statements run against a database where the listed tables
     * are gone.
     */
    public void deleteAndRecreateDb(SQLiteDatabase db) {
        dropAllTables(db);
        createAllTables(db);
    }

    /**
     * A failed drop is printed and ends the loop without rethrowing, so tables later in the list
     * are not dropped.
     */
    protected void dropAllTables(SQLiteDatabase db) {
        try {
            for (String taula : getTaules().getTaules()) {
                String consulta = String.format("DROP TABLE IF EXISTS %s", taula);
                db.execSQL(consulta);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // No-op by default; subclasses may override to log executed SQL
    protected void dlog(String text) {
    }

}
