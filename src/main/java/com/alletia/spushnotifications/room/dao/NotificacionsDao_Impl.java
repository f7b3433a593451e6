/*
 * Stores SModPushNotification rows in the Notificacions table of the given RoomDatabase and reads
 * them back. The constructor builds the insert, delete and update adapters and three reusable
 * parameterised statements once per instance. Every write method wraps its work in a transaction,
 * so a batch either commits fully or rolls back. Reads map each cursor row to a new
 * SModPushNotification column by column. The data text is turned back into a Date through
 * PushDataTypeConverter, and the isNew integer becomes a boolean. List reads sort by data
 * descending, and getAllLive re-runs its query whenever the database reports a change to the
 * table.
 */
package com.alletia.spushnotifications.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alletia.spushnotifications.model.SModPushNotification;
import com.alletia.spushnotifications.room.typeConverter.PushDataTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements NotificacionsDao against one RoomDatabase. The adapters and shared statements below
 * all hold that same database, so they share its connection and transaction state.
 */
public final class NotificacionsDao_Impl
  implements NotificacionsDao {
    /**
     * Used for transactions, raw queries and the invalidation tracker behind getAllLive.
     */
    private final RoomDatabase db;
    /**
     * Inserts with OR REPLACE semantics, binding all seven columns.
     */
    private final EntityInsertionAdapter<SModPushNotification> insertionAdapter;
    /**
     * Deletes by id only, so only the entity's id field matters for it.
     */
    private final EntityDeletionOrUpdateAdapter<SModPushNotification> deletionAdapter;
    /**
     * Rewrites all seven columns of the row whose id matches the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<SModPushNotification> updateAdapter;
    /**
     * These three statements are compiled lazily, then shared between calls through acquire and
     * release.
     */
    private final SharedSQLiteStatement markAllAsReadStatement;
    private final SharedSQLiteStatement deleteOldNotificacionsStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds every adapter and statement up front, so later calls only bind values and execute.
     * Nothing is run against the database here.
     */
    public NotificacionsDao_Impl(@NonNull final RoomDatabase db) {

        this.db = db;
        insertionAdapter = new EntityInsertionAdapter<SModPushNotification>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                // On a constraint conflict, OR REPLACE removes the clashing row and writes this
                // one in its place. Saving an entity whose key already exists therefore overwrites
                // it instead of failing. The seven placeholders follow the column order that bind
                // fills.
                return "INSERT OR REPLACE INTO `Notificacions` (`id`,`descripcio`,`data`,`isNew`,`code`,`value`,`urlImg`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    final SModPushNotification entity) {
                // Android's SQLite statements reject a null passed to bindString, so each nullable
                // text column is checked first and written as SQL NULL instead.
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.id);
                }
                if (entity.getDescripcio() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDescripcio());
                }
                // The Date is stored as the text that PushDataTypeConverter.toString returns, or
                // as NULL when that text is null. Every ORDER BY data below, including the
                // trimming in deleteOldNotificacions, sorts by this stored text.
                final String _tmp = PushDataTypeConverter.toString(entity.getData());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                // The boolean is stored as 1 or 0. The readers treat any nonzero value as true.
                final int _tmp_1 = entity.isNew ? 1 : 0;
                statement.bindLong(4, _tmp_1);
                if (entity.code == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.code);
                }
                if (entity.getValue() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getValue());
                }
                if (entity.getUrlImg() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUrlImg());
                }
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<SModPushNotification>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                // When an entity's id is null, NULL is bound here. Since `id = NULL` is never true
                // in SQL, such an entity deletes nothing.
                return "DELETE FROM `Notificacions` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    final SModPushNotification entity) {
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.id);
                }
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<SModPushNotification>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                // If a constraint fails, OR ABORT undoes this one statement and throws. update()
                // then ends its transaction without marking it successful, so earlier entities in
                // the same batch roll back as well.
                return "UPDATE OR ABORT `Notificacions` SET `id` = ?,`descripcio` = ?,`data` = ?,`isNew` = ?,`code` = ?,`value` = ?,`urlImg` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    final SModPushNotification entity) {
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.id);
                }
                if (entity.getDescripcio() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDescripcio());
                }
                final String _tmp = PushDataTypeConverter.toString(entity.getData());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                final int _tmp_1 = entity.isNew ? 1 : 0;
                statement.bindLong(4, _tmp_1);
                if (entity.code == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.code);
                }
                if (entity.getValue() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getValue());
                }
                if (entity.getUrlImg() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUrlImg());
                }
                // The id is bound twice. Placeholder 1 sets the id to its own value, and
                // placeholder 8 selects the row, so an update never changes the key. An entity
                // whose id is absent from the table, or is null, matches no row and changes
                // nothing, without any error.
                if (entity.id == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.id);
                }
            }
        };
        markAllAsReadStatement = new SharedSQLiteStatement(db) {
            @NonNull
            @Override
            public String createQuery() {
                // Clears the isNew flag on every row at once. It takes no parameters, so the
                // statement needs no binding.
                final String _query = "UPDATE notificacions SET isNew = 0";
                return _query;
            }
        };
        deleteOldNotificacionsStatement = new SharedSQLiteStatement(db) {
            @NonNull
            @Override
            public String createQuery() {
                // Keeps only the rows whose id is among the first max ids when sorted by data
                // descending, and deletes the rest. Example: 10 rows and max 3 leave the 3 highest
                // data values and delete 7. With max 0 the subquery is empty, NOT IN is true for
                // every non-null id, and all such rows go. A negative max means no limit in
                // SQLite, so nothing is removed.
                final String _query = "DELETE FROM notificacions WHERE id NOT IN ( SELECT id FROM notificacions ORDER BY data DESC LIMIT ? )";
                return _query;
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(db) {
            @NonNull
            @Override
            public String createQuery() {
                // Deletes every row without a WHERE clause.
                final String _query = "DELETE FROM notificacions";
                return _query;
            }
        };
    }

    @Override
    public void save(final SModPushNotification... notifications) {
        // Throws if the thread is inside one of Room's suspending transactions, where this
        // blocking call must not run.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // All varargs entities are inserted inside one transaction. If any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
            // An empty array commits an empty transaction.
            this.insertionAdapter.insert(notifications);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void delete(final SModPushNotification... notifications) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handleMultiple binds and runs the delete once per entity. The count of affected rows
            // it returns is dropped.
            this.deletionAdapter.handleMultiple(notifications);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void update(final SModPushNotification... notifications) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Runs the update once per entity within the same transaction. An entity that matches
            // no row simply adds zero to the discarded count.
            this.updateAdapter.handleMultiple(notifications);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void markAllAsRead() {
        this.db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. It is released in the outer finally, so
        // it is returned even when the transaction fails.
        final SupportSQLiteStatement _stmt = this.markAllAsReadStatement.acquire();
        try {
            this.db.beginTransaction();
            try {
                // executeUpdateDelete reports how many rows changed, but that count is not passed
                // back to the caller.
                _stmt.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            this.markAllAsReadStatement.release(_stmt);
        }
    }

    @Override
    public void deleteOldNotificacions(final int max) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteOldNotificacionsStatement.acquire();
        int _argIndex = 1;
        // Binds max to the LIMIT placeholder before the transaction starts. Placeholder indexes
        // are 1-based.
        _stmt.bindLong(_argIndex, max);
        try {
            this.db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            this.deleteOldNotificacionsStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        try {
            this.db.beginTransaction();
            try {
                // Runs in its own transaction like the other writes, so a failure leaves the table
                // as it was.
                _stmt.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public LiveData<List<SModPushNotification>> getAllLive() {
        // The query has no parameters, so the same statement is used again on every LiveData
        // refresh.
        final String _sql = "SELECT * FROM notificacions ORDER BY data DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable runs on the first observation and again each time the tracker reports that
        // the notificacions table is invalidated. Every run builds a fresh list. The false
        // argument means the query runs outside a transaction.
        return db.getInvalidationTracker().createLiveData(new String[]{"notificacions"}, false, new Callable<List<SModPushNotification>>() {
            @Override
            public List<SModPushNotification> call() throws Exception {
                final List<SModPushNotification> _result;
                // The two trailing arguments ask for no cursor copy and pass no cancellation
                // signal.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column positions are resolved by name once per run. A missing column throws
                    // instead of reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDescripcio = CursorUtil.getColumnIndexOrThrow(_cursor, "descripcio");
                    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                    final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfUrlImg = CursorUtil.getColumnIndexOrThrow(_cursor, "urlImg");
                    // The cursor's row count sizes the list exactly.
                    _result = new ArrayList<SModPushNotification>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SModPushNotification _item;
                        _item = new SModPushNotification();
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _item.id = null;
                        } else {
                            _item.id = _cursor.getString(_cursorIndexOfId);
                        }
                        _item.setDescripcio(_cursor.isNull(_cursorIndexOfDescripcio) ? null : _cursor.getString(_cursorIndexOfDescripcio));
                        final Date _tmpData;
                        final String _tmp;
                        _tmp = _cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData);
                        // PushDataTypeConverter.toDate receives null when the column is NULL, and
                        // its result is stored as the item's date.
                        _tmpData = PushDataTypeConverter.toDate(_tmp);
                        _item.setData(_tmpData);
                        final boolean _tmpIsNew;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNew);
                        // Any nonzero stored value reads as true, matching the 1/0 written by the
                        // adapters.
                        _tmpIsNew = _tmp_1 != 0;
                        _item.isNew = _tmpIsNew;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _item.code = null;
                        } else {
                            _item.code = _cursor.getString(_cursorIndexOfCode);
                        }
                        _item.setValue(_cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue));
                        _item.setUrlImg(_cursor.isNull(_cursorIndexOfUrlImg) ? null : _cursor.getString(_cursorIndexOfUrlImg));
                        _result.add(_item);
                    }
                } finally {
                    // The cursor is closed after every run, even if mapping a row throws. The
                    // statement itself is kept for the next run.
                    _cursor.close();
                }
                return _result;
            }

            // Because the statement is reused across refreshes, it is released only when this
            // callable object is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<SModPushNotification> getAll() {
        final String _sql = "SELECT * FROM notificacions ORDER BY data DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDescripcio = CursorUtil.getColumnIndexOrThrow(_cursor, "descripcio");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfUrlImg = CursorUtil.getColumnIndexOrThrow(_cursor, "urlImg");
            final List<SModPushNotification> _result = new ArrayList<SModPushNotification>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SModPushNotification _item;
                _item = new SModPushNotification();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                _item.setDescripcio(_cursor.isNull(_cursorIndexOfDescripcio) ? null : _cursor.getString(_cursorIndexOfDescripcio));
                final Date _tmpData;
                final String _tmp;
                _tmp = _cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData);
                _tmpData = PushDataTypeConverter.toDate(_tmp);
                _item.setData(_tmpData);
                final boolean _tmpIsNew;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsNew);
                _tmpIsNew = _tmp_1 != 0;
                _item.isNew = _tmpIsNew;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _item.code = null;
                } else {
                    _item.code = _cursor.getString(_cursorIndexOfCode);
                }
                _item.setValue(_cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue));
                _item.setUrlImg(_cursor.isNull(_cursorIndexOfUrlImg) ? null : _cursor.getString(_cursorIndexOfUrlImg));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement is released together with the cursor, because this query is not
            // reused.
            _statement.release();
        }
    }

    @Override
    public SModPushNotification get(final String id) {
        final String _sql = "SELECT * FROM notificacions WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds SQL NULL. `id = NULL` matches no row, so get(null) returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDescripcio = CursorUtil.getColumnIndexOrThrow(_cursor, "descripcio");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfUrlImg = CursorUtil.getColumnIndexOrThrow(_cursor, "urlImg");
            final SModPushNotification _result;
            // Only the first row is read. An empty result gives null, so callers must check the
            // return value.
            if (_cursor.moveToFirst()) {
                _result = new SModPushNotification();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = _cursor.getString(_cursorIndexOfId);
                }
                _result.setDescripcio(_cursor.isNull(_cursorIndexOfDescripcio) ? null : _cursor.getString(_cursorIndexOfDescripcio));
                final Date _tmpData;
                final String _tmp;
                _tmp = _cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData);
                _tmpData = PushDataTypeConverter.toDate(_tmp);
                _result.setData(_tmpData);
                final boolean _tmpIsNew;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsNew);
                _tmpIsNew = _tmp_1 != 0;
                _result.isNew = _tmpIsNew;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _result.code = null;
                } else {
                    _result.code = _cursor.getString(_cursorIndexOfCode);
                }
                _result.setValue(_cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue));
                _result.setUrlImg(_cursor.isNull(_cursorIndexOfUrlImg) ? null : _cursor.getString(_cursorIndexOfUrlImg));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SModPushNotification getLastNotificacio() {
        // LIMIT 1 returns the row with the greatest data text, or no row when the table is empty,
        // in which case null comes back.
        final String _sql = "SELECT * FROM notificacions ORDER BY data DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDescripcio = CursorUtil.getColumnIndexOrThrow(_cursor, "descripcio");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfUrlImg = CursorUtil.getColumnIndexOrThrow(_cursor, "urlImg");
            final SModPushNotification _result;
            if (_cursor.moveToFirst()) {
                _result = new SModPushNotification();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = _cursor.getString(_cursorIndexOfId);
                }
                _result.setDescripcio(_cursor.isNull(_cursorIndexOfDescripcio) ? null : _cursor.getString(_cursorIndexOfDescripcio));
                final Date _tmpData;
                final String _tmp;
                _tmp = _cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData);
                _tmpData = PushDataTypeConverter.toDate(_tmp);
                _result.setData(_tmpData);
                final boolean _tmpIsNew;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsNew);
                _tmpIsNew = _tmp_1 != 0;
                _result.isNew = _tmpIsNew;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _result.code = null;
                } else {
                    _result.code = _cursor.getString(_cursorIndexOfCode);
                }
                _result.setValue(_cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue));
                _result.setUrlImg(_cursor.isNull(_cursorIndexOfUrlImg) ? null : _cursor.getString(_cursorIndexOfUrlImg));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list. The PushDataTypeConverter methods used above are called statically,
     * so no converter instance is listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
