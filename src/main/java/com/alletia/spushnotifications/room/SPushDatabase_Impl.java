/*
 * Implements the database by wiring a RoomOpenHelper delegate that creates, drops, validates and
 * opens the two tables. On a fresh file createAllTables and onCreate run; on each open, onOpen
 * stores the connection and starts change tracking, and onValidateSchema compares the tables found
 * with the expected columns. createInvalidationTracker names the tables whose writes refresh
 * LiveData queries. The DAO getters lazily build one DAO of each kind per database instance.
 */
package com.alletia.spushnotifications.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.alletia.spushnotifications.room.dao.CategoriesDao;
import com.alletia.spushnotifications.room.dao.CategoriesDao_Impl;
import com.alletia.spushnotifications.room.dao.NotificacionsDao;
import com.alletia.spushnotifications.room.dao.NotificacionsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of SPushDatabase, in the form Room's compiler generates (Room.databaseBuilder
 * finds it by the _Impl suffix).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SPushDatabase_Impl extends SPushDatabase {
    // volatile together with the synchronized block in notificacionsDao: a thread that reads a
    // non-null value also sees a fully built DAO.
    private volatile NotificacionsDao _notificacionsDao;

    private volatile CategoriesDao _categoriesDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // Delegate(1) passes schema version 1, matching SPushDatabase's @Database; the two strings
        // after the delegate are the identity hash and a legacy hash that RoomOpenHelper compares
        // with room_master_table when opening.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Column types and NOT NULL flags must match onValidateSchema exactly; e.g. isNew
                // is INTEGER NOT NULL in both places.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Notificacions` (`id` TEXT NOT NULL, `descripcio` TEXT, `data` TEXT, `isNew` INTEGER NOT NULL, `code` TEXT, `value` TEXT, `urlImg` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Categories` (`id` INTEGER NOT NULL, `title` TEXT, `enabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Room's own table recording which schema hash created the file; the hash inserted
                // next must equal the first hash passed to RoomOpenHelper, or opening fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3c1e6d2f0b84c7e9d15b2a4f6c8e011')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Runs when Room rebuilds the file instead of migrating; callbacks hear of it only
                // after both tables are dropped.
                db.execSQL("DROP TABLE IF EXISTS `Notificacions`");
                db.execSQL("DROP TABLE IF EXISTS `Categories`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // The connection is stored first so RoomDatabase queries use it, then change
                // tracking is set up on it, which LiveData queries rely on to refresh.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Required before any migration; with no full-text tables in this schema there are
                // no such triggers to remove.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Expected Notificacions layout: 7 columns, with id the only primary key column at
                // position 1, and nullability mirroring the CREATE TABLE above.
                final HashMap<String, TableInfo.Column> _columnsNotificacions = new HashMap<String, TableInfo.Column>(7);
                _columnsNotificacions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificacions.put("descripcio", new TableInfo.Column("descripcio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificacions.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificacions.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificacions.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificacions.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificacions.put("urlImg", new TableInfo.Column("urlImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNotificacions = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNotificacions = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNotificacions = new TableInfo("Notificacions", _columnsNotificacions, _foreignKeysNotificacions, _indicesNotificacions);
                // Reads the table as it exists in the file; any difference in columns, foreign
                // keys or indices fails validation with both layouts in the message, and Room then
                // refuses to open the database.
                final TableInfo _existingNotificacions = TableInfo.read(db, "Notificacions");
                if (!_infoNotificacions.equals(_existingNotificacions)) {
                    return new RoomOpenHelper.ValidationResult(false, "Notificacions(com.alletia.spushnotifications.model.SModPushNotification).\n"
                            + " Expected:\n" + _infoNotificacions + "\n"
                            + " Found:\n" + _existingNotificacions);
                }
                // Same check for Categories: id INTEGER primary key, title nullable, enabled
                // INTEGER NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(3);
                _columnsCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategories.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategories.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCategories = new TableInfo("Categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
                final TableInfo _existingCategories = TableInfo.read(db, "Categories");
                if (!_infoCategories.equals(_existingCategories)) {
                    return new RoomOpenHelper.ValidationResult(false, "Categories(com.alletia.spushnotifications.model.SModPushCategory).\n"
                            + " Expected:\n" + _infoCategories + "\n"
                            + " Found:\n" + _existingCategories);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a3c1e6d2f0b84c7e9d15b2a4f6c8e011", "5e0f4b7a9c2d81e36f4a0b9c7d2e5f18");
        // Opens the file named in config, "spush.db" as set by SPushDBManager, through the factory
        // chosen on the builder.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Both tables are observed, so a write to either invalidates the LiveData queries that
        // read it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Notificacions", "Categories");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both happen or neither does.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Notificacions`");
            _db.execSQL("DELETE FROM `Categories`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends: the write-ahead log is checkpointed and, when no
            // outer transaction is open, VACUUM shrinks the file, since SQLite can't vacuum inside
            // a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO to the type converters its implementation needs, so Room can check that
        // they were supplied.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(NotificacionsDao.class, NotificacionsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CategoriesDao.class, CategoriesDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public NotificacionsDao notificacionsDao() {
        // Double-checked locking: the unlocked read serves the usual case, and the re-check under
        // the lock keeps two threads from building two DAOs.
        if (_notificacionsDao != null) {
            return _notificacionsDao;
        } else {
            synchronized (this) {
                if (_notificacionsDao == null) {
                    _notificacionsDao = new NotificacionsDao_Impl(this);
                }
                return _notificacionsDao;
            }
        }
    }

    @Override
    public CategoriesDao categoriesDao() {
        // Same pattern as notificacionsDao, locking on the database instance.
        if (_categoriesDao != null) {
            return _categoriesDao;
        } else {
            synchronized (this) {
                if (_categoriesDao == null) {
                    _categoriesDao = new CategoriesDao_Impl(this);
                }
                return _categoriesDao;
            }
        }
    }
}
