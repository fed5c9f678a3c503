/*
 * Builds and manages the SQLite file behind LocalTaskDataBase through Room. createOpenHelper wires
 * a RoomOpenHelper whose delegate creates the schema on first open and drops the data table on
 * destructive migration. The same delegate checks the live table against the expected layout and
 * forwards lifecycle events to registered callbacks. The invalidation tracker watches
 * local_task_table, and dao() lazily creates one LocalTaskDAO_Impl that shares this database.
 */
package com.prilatia.shortdramapush.localtask;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of LocalTaskDataBase (version 1: table local_task_table, two indices on
 * task_id).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalTaskDataBase_Impl extends LocalTaskDataBase {
    // Declared volatile so that the double-checked locking in dao() publishes a fully constructed
    // DAO to other threads.
    private volatile LocalTaskDAO _localTaskDAO;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The delegate's version 1 is the schema version, and a stored file with another version
        // makes Room look for migrations.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Because id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert with a NULL id gets
                // an id larger than any used before, and the DAO's newest-row query relies on
                // that.
                db.execSQL("CREATE TABLE IF NOT EXISTS `local_task_table` (`task_id` TEXT NOT NULL, `detail` TEXT, `thumbnail` TEXT, `local_compose` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `create_time` INTEGER NOT NULL)");
                // Both indices lead with task_id, and the second also covers create_time.
                db.execSQL("CREATE INDEX IF NOT EXISTS `local_task_single_index` ON `local_task_table` (`task_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `local_task_index` ON `local_task_table` (`task_id`, `create_time`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored identity hash is checked against the first hash passed to
                // RoomOpenHelper below each time the file is opened.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8d2c6b1e4f7a09c3d5e8b2a6f1c4e7d0')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Only the data table is dropped here, and room_master_table stays in place.
                db.execSQL("DROP TABLE IF EXISTS `local_task_table`");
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
                // mDatabase is set before the tracker and the callbacks run, so they see the
                // opened database.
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
                // Clears Room's FTS sync triggers ahead of a migration, although this schema
                // defines no FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Each Column gives the name, the type, the not-null flag, the primary-key
                // position (0 when not part of the key) and the default value.
                final HashMap<String, TableInfo.Column> _columnsLocalTaskTable = new HashMap<String, TableInfo.Column>(6);
                _columnsLocalTaskTable.put("task_id", new TableInfo.Column("task_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalTaskTable.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalTaskTable.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalTaskTable.put("local_compose", new TableInfo.Column("local_compose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // id is primary-key position 1 and nullable, matching the INTEGER PRIMARY KEY
                // column created above.
                _columnsLocalTaskTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalTaskTable.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalTaskTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalTaskTable = new HashSet<TableInfo.Index>(2);
                _indicesLocalTaskTable.add(new TableInfo.Index("local_task_single_index", false, Arrays.asList("task_id"), Arrays.asList("ASC")));
                _indicesLocalTaskTable.add(new TableInfo.Index("local_task_index", false, Arrays.asList("task_id", "create_time"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoLocalTaskTable = new TableInfo("local_task_table", _columnsLocalTaskTable, _foreignKeysLocalTaskTable, _indicesLocalTaskTable);
                final TableInfo _existingLocalTaskTable = TableInfo.read(db, "local_task_table");
                // TableInfo.read describes the live table the same way, and any difference in
                // columns, foreign keys or indices fails validation with both descriptions in the
                // message.
                if (!_infoLocalTaskTable.equals(_existingLocalTaskTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "local_task_table(com.prilatia.shortdramapush.localtask.LocalTaskEntity).\n"
                            + " Expected:\n" + _infoLocalTaskTable + "\n"
                            + " Found:\n" + _existingLocalTaskTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8d2c6b1e4f7a09c3d5e8b2a6f1c4e7d0", "c1e5a9d3f7b2e6c0a4d8f2b6e0c4a8d2");
        // The helper opens the file named by config.name and runs _openCallback when the file is
        // created, upgraded or opened.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps stay empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "local_task_table");
    }

    @Override
    public void clearAllTables() {
        // The delete and VACUUM block, so a call from the main thread is rejected here.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All rows are removed in one transaction, while the table and its indices remain.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `local_task_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This checkpoint sits in the finally block, so it runs even if the delete failed,
            // copying the write-ahead log back into the main file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO needs no converters, so its entry maps to an empty list.
        _typeConvertersMap.put(LocalTaskDAO.class, LocalTaskDAO_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        // No auto-migration specs or auto migrations are declared for this database.
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public LocalTaskDAO dao() {
        // Once the DAO exists, this path returns it without locking, and the second null check
        // inside the lock stops two threads from each creating one.
        if (_localTaskDAO != null) {
            return _localTaskDAO;
        } else {
            synchronized (this) {
                if (_localTaskDAO == null) {
                    _localTaskDAO = new LocalTaskDAO_Impl(this);
                }
                return _localTaskDAO;
            }
        }
    }
}
