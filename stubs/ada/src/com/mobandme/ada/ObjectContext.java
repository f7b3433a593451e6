/* Stand-in for the ADA ORM (com.mobandme.ada): the SQLite file of a context; each ObjectSet built on it gets its table here. */
package com.mobandme.ada;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mobandme.ada.annotations.TableField;

import java.lang.reflect.Field;
import java.util.List;

public class ObjectContext {
    private final SQLiteOpenHelper helper;

    public ObjectContext(Context context, String databaseFile, int version) {
        helper = new SQLiteOpenHelper(context, databaseFile, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    void createTable(String table, List<Field> fields) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (ID INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            TableField tf = field.getAnnotation(TableField.class);
            sql.append(", ").append(tf.name()).append(tf.datatype() == 6 ? " TEXT" : " INT");
        }
        getDatabase().execSQL(sql.append(")").toString());
    }
}
