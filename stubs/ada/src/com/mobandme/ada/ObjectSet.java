/* Stand-in for the ADA ORM (com.mobandme.ada): a list of one Entity type, filled from its table and written back by save(). */
package com.mobandme.ada;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ObjectSet<T extends Entity> extends ArrayList<T> {
    private final Class<T> type;
    private final ObjectContext context;
    private final String table;
    private final List<Field> fields = new ArrayList<>();

    public ObjectSet(Class<T> type, ObjectContext context) throws AdaFrameworkException {
        this.type = type;
        this.context = context;
        this.table = type.getAnnotation(Table.class).name();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(TableField.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        try {
            context.createTable(table, fields);
        } catch (RuntimeException e) {
            throw new AdaFrameworkException(e);
        }
    }

    public void fill() throws AdaFrameworkException {
        fill(null, null, null, null);
    }

    public void fill(String orderBy) throws AdaFrameworkException {
        fill(null, null, orderBy, null);
    }

    public void fill(String where, String[] args, String orderBy) throws AdaFrameworkException {
        fill(where, args, orderBy, null);
    }

    public void fill(String orderBy, Integer offset, Integer limit) throws AdaFrameworkException {
        fill(null, null, orderBy, offset + "," + limit);
    }

    private void fill(String where, String[] args, String orderBy, String limit) throws AdaFrameworkException {
        clear();
        try (Cursor c = context.getDatabase().query(table, null, where, args, null, null, orderBy, limit)) {
            while (c.moveToNext()) {
                T entity = type.newInstance();
                entity.ID = c.getLong(c.getColumnIndexOrThrow("ID"));
                for (Field field : fields) {
                    int i = c.getColumnIndexOrThrow(field.getAnnotation(TableField.class).name());
                    if (field.getType() == boolean.class) field.setBoolean(entity, c.getInt(i) == 1);
                    else if (field.getType() == int.class) field.setInt(entity, c.getInt(i));
                    else field.set(entity, c.getString(i));
                }
                entity.status = Entity.STATUS_NOTHING;
                super.add(entity);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new AdaFrameworkException(e);
        }
    }

    /** Writes the rows without a key (or marked new) as inserts, the updated ones as updates, and deletes the marked ones. */
    public void save() throws AdaFrameworkException {
        SQLiteDatabase db = context.getDatabase();
        db.beginTransaction();
        try {
            for (T entity : new ArrayList<>(this)) {
                if (entity.status == Entity.STATUS_DELETED) {
                    if (entity.ID != null) db.delete(table, "ID = ?", new String[]{String.valueOf(entity.ID)});
                    super.remove(entity);
                } else if (entity.ID == null || entity.status == Entity.STATUS_NEW) {
                    entity.ID = db.insertOrThrow(table, null, values(entity));
                } else if (entity.status == Entity.STATUS_UPDATED) {
                    db.update(table, values(entity), "ID = ?", new String[]{String.valueOf(entity.ID)});
                }
                entity.status = Entity.STATUS_NOTHING;
            }
            db.setTransactionSuccessful();
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new AdaFrameworkException(e);
        } finally {
            db.endTransaction();
        }
    }

    private ContentValues values(T entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : fields) {
            String column = field.getAnnotation(TableField.class).name();
            Object value = field.get(entity);
            if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
            else if (value instanceof Integer) values.put(column, (Integer) value);
            else values.put(column, (String) value);
        }
        return values;
    }

    /** Only marks the row as deleted; save() removes it. */
    @Override
    public boolean remove(Object o) {
        if (!contains(o)) return false;
        ((Entity) o).status = Entity.STATUS_DELETED;
        return true;
    }

    public void removeAll() {
        for (T entity : this) entity.status = Entity.STATUS_DELETED;
    }
}
