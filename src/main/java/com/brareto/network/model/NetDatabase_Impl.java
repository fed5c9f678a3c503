/*
 * Room database implementation for the FileLength and FileMd5 tables. createOpenHelper wires a
 * RoomOpenHelper delegate whose callbacks create, drop, open and validate the schema, then hands
 * it to the configured SQLite open helper factory. The InvalidationTracker watches both tables so
 * observers learn of writes. The DAO getters lazily build one FileLengthDao_Impl and one
 * FileMd5Dao_Impl per database instance. clearAllTables empties both tables in one transaction and
 * then compacts the file.
 */
package com.brareto.network.model;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of NetDatabase (version 1: tables FileLength and FileMd5, keyed by
 * filePath).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NetDatabase_Impl extends NetDatabase {
    // volatile so the unlocked fast-path read in getFileLengthDoa sees an instance fully created
    // under the lock by another thread.
    private volatile FileLengthDao _fileLengthDao;

    private volatile FileMd5Dao _fileMd5Dao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // Delegate(1) is the schema version compared with the one stored in the file; an older
        // file makes Room look for migrations, and getAutoMigrations supplies none. The two
        // strings passed after the delegate are the expected identity hashes checked against
        // room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Column types and nullability here must agree with onValidateSchema below:
                // filePath is a NOT NULL primary key, and length is NOT NULL because it maps a
                // Java long.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FileLength` (`filePath` TEXT NOT NULL, `length` INTEGER NOT NULL, `link` TEXT, PRIMARY KEY(`filePath`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `FileMd5` (`filePath` TEXT NOT NULL, `md5` TEXT, `link` TEXT, PRIMARY KEY(`filePath`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash, which RoomOpenHelper compares on later opens to
                // detect a schema change without a version bump.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b8e1f0c3a7d4e2b9c6a1f8e0d3b7c52')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Runs when a destructive migration recreates the database: both entity tables are
                // dropped, the callbacks are told, and createAllTables follows.
                db.execSQL("DROP TABLE IF EXISTS `FileLength`");
                db.execSQL("DROP TABLE IF EXISTS `FileMd5`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                // mCallbacks holds the callbacks registered on the database builder and is null
                // when none were added.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker and the onOpen callbacks run, because both
                // act on this connection.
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
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // In each Column the boolean is NOT NULL and the int is the position in the
                // primary key: 1 for filePath, 0 for columns outside it.
                final HashMap<String, TableInfo.Column> _columnsFileLength = new HashMap<String, TableInfo.Column>(3);
                _columnsFileLength.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileLength.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileLength.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFileLength = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFileLength = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFileLength = new TableInfo("FileLength", _columnsFileLength, _foreignKeysFileLength, _indicesFileLength);
                // Reads the live table definition from SQLite. Any difference fails validation
                // with both descriptions in the message, and Room then throws instead of opening.
                final TableInfo _existingFileLength = TableInfo.read(db, "FileLength");
                if (!_infoFileLength.equals(_existingFileLength)) {
                    return new RoomOpenHelper.ValidationResult(false, "FileLength(com.brareto.network.model.FileLength).\n"
                            + " Expected:\n" + _infoFileLength + "\n"
                            + " Found:\n" + _existingFileLength);
                }
                final HashMap<String, TableInfo.Column> _columnsFileMd5 = new HashMap<String, TableInfo.Column>(3);
                _columnsFileMd5.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileMd5.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileMd5.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFileMd5 = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFileMd5 = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFileMd5 = new TableInfo("FileMd5", _columnsFileMd5, _foreignKeysFileMd5, _indicesFileMd5);
                // Same check for FileMd5, where md5 and link are nullable and filePath is the only
                // key column.
                final TableInfo _existingFileMd5 = TableInfo.read(db, "FileMd5");
                if (!_infoFileMd5.equals(_existingFileMd5)) {
                    return new RoomOpenHelper.ValidationResult(false, "FileMd5(com.brareto.network.model.FileMd5).\n"
                            + " Expected:\n" + _infoFileMd5 + "\n"
                            + " Found:\n" + _existingFileMd5);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5b8e1f0c3a7d4e2b9c6a1f8e0d3b7c52", "a3f2c9d18e7b6a5f4c3d2e1b0a9f8e7d");
        // The file name comes from the builder config; a null name gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Lists the tables whose writes are tracked; there are no shadow tables or views, so both
        // maps are empty.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FileLength", "FileMd5");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the deletes and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `FileLength`");
            _db.execSQL("DELETE FROM `FileMd5`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, the checkpoint moves WAL content into the main file and
            // VACUUM shrinks it. VACUUM is skipped while an outer transaction is still open,
            // because SQLite refuses to vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps each DAO to the converter classes its implementation reports needing, so Room can
        // check the builder supplies them.
        _typeConvertersMap.put(FileLengthDao.class, FileLengthDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(FileMd5Dao.class, FileMd5Dao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        // Version 1 declares no auto-migrations, so both the spec set and the migration list are
        // empty.
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public FileLengthDao getFileLengthDoa() {
        // Double-checked locking: the volatile read skips the lock once the DAO exists, and the
        // second check under the lock stops two threads from creating separate instances.
        if (_fileLengthDao != null) {
            return _fileLengthDao;
        } else {
            synchronized (this) {
                if (_fileLengthDao == null) {
                    _fileLengthDao = new FileLengthDao_Impl(this);
                }
                return _fileLengthDao;
            }
        }
    }

    @Override
    public FileMd5Dao getFileMd5Doa() {
        // Same lazy creation as getFileLengthDoa, guarded by the same monitor, this.
        if (_fileMd5Dao != null) {
            return _fileMd5Dao;
        } else {
            synchronized (this) {
                if (_fileMd5Dao == null) {
                    _fileMd5Dao = new FileMd5Dao_Impl(this);
                }
                return _fileMd5Dao;
            }
        }
    }
}
