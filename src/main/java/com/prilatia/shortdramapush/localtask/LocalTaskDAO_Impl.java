/*
 * Implements LocalTaskDAO on top of Room. Insert, delete and update each hand
 * CoroutinesRoom.execute a Callable that brackets its adapter call with begin and end transaction.
 * Query reads the newest row for one task id. Three statement adapters, built once in the
 * constructor against the shared RoomDatabase, bind LocalTaskEntity fields to SQL parameters, and
 * bindEntity fills the six column slots that insert and update share. Seen from Java, the suspend
 * functions take a Continuation and return Object.
 */
package com.prilatia.shortdramapush.localtask;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for local_task_table; every write runs in its own transaction off the caller's thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalTaskDAO_Impl implements LocalTaskDAO {
    // Every adapter and callable goes through this instance for its statements and transactions.
    private final RoomDatabase __db;

    // Built once and reused across calls, its statement takes the six columns in the order of the
    // INSERT column list.
    private final EntityInsertionAdapter<LocalTaskEntity> __insertionAdapterOfLocalTaskEntity;

    // Binds only the id, so each entity removes at most the one row with that primary key.
    private final EntityDeletionOrUpdateAdapter<LocalTaskEntity> __deletionAdapterOfLocalTaskEntity;

    private final EntityDeletionOrUpdateAdapter<LocalTaskEntity> __updateAdapterOfLocalTaskEntity;

    public LocalTaskDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalTaskEntity = new EntityInsertionAdapter<LocalTaskEntity>(__db) {
            @Override
            public String createQuery() {
                // Because of OR ABORT, an entity whose id already exists makes the insert fail
                // with a constraint error instead of replacing the row.
                return "INSERT OR ABORT INTO `local_task_table` (`task_id`,`detail`,`thumbnail`,`local_compose`,`id`,`create_time`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalTaskEntity value) {
                bindEntity(stmt, value);
            }
        };
        this.__deletionAdapterOfLocalTaskEntity = new EntityDeletionOrUpdateAdapter<LocalTaskEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `local_task_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalTaskEntity value) {
                // A null id binds NULL, and `id = NULL` is never true in SQL, so deleting an
                // entity that has no id removes nothing.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfLocalTaskEntity = new EntityDeletionOrUpdateAdapter<LocalTaskEntity>(__db) {
            @Override
            public String createQuery() {
                // Slots 1 to 6 take the new values and slot 7 takes the id for the WHERE clause,
                // and both id slots come from the same getter, so the key itself never changes.
                return "UPDATE OR REPLACE `local_task_table` SET `task_id` = ?,`detail` = ?,`thumbnail` = ?,`local_compose` = ?,`id` = ?,`create_time` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalTaskEntity value) {
                bindEntity(stmt, value);
                // As with delete, a null id matches no row, so the update affects nothing.
                if (value.getId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getId());
                }
            }
        };
    }

    private static void bindEntity(SupportSQLiteStatement stmt, LocalTaskEntity value) {
        // No null check is made here, and task_id is NOT NULL in the table, so the entity's task
        // id must be set before it is written.
        stmt.bindString(1, value.getTaskId());
        if (value.getDetail() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getDetail());
        }
        if (value.getThumbnail() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getThumbnail());
        }
        if (value.getLocalCompose() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getLocalCompose());
        }
        // A null id lets SQLite assign the next row id.
        if (value.getId() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindLong(5, value.getId());
        }
        // The entity's update time is stored in the create_time column, and query reads
        // create_time back into the same constructor position.
        stmt.bindLong(6, value.getUpdateTime());
    }

    @Override
    public Object insert(final LocalTaskEntity[] entity, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Entities are inserted in array order, and an empty array inserts nothing but
                    // still commits.
                    __insertionAdapterOfLocalTaskEntity.insert(entity);
                    // Reached only if every insert succeeded, so an exception skips it and
                    // endTransaction rolls back the rows already inserted in this call.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final LocalTaskEntity[] entity, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple runs the delete once per entity, and its count of removed
                    // rows is discarded.
                    __deletionAdapterOfLocalTaskEntity.handleMultiple(entity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(final LocalTaskEntity[] entity, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // One UPDATE runs per entity inside the shared transaction, the affected-row
                    // count is dropped, and every update is rolled back if one throws.
                    __updateAdapterOfLocalTaskEntity.handleMultiple(entity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object query(final String taskId, final Continuation<? super LocalTaskEntity> $completion) {
        // Sorting by id descending with limit 1 returns the row inserted last when a task has
        // several, because AUTOINCREMENT ids only grow.
        final String _sql = "select * from local_task_table where task_id = ? order by id desc limit 1";
        // Takes a pooled statement with one argument slot, which is released in the finally block
        // below and must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, taskId);
        // The signal lets CoroutinesRoom cancel the running query when the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Passing false means this single read runs without a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalTaskEntity>() {
            @Override
            public LocalTaskEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
                try {
                    final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
                    final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
                    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                    final int _cursorIndexOfLocalCompose = CursorUtil.getColumnIndexOrThrow(_cursor, "local_compose");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // The create_time column index feeds the entity's update-time argument.
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    final LocalTaskEntity _result;
                    // moveToFirst is false on an empty result, so an unknown task id gives null.
                    if (_cursor.moveToFirst()) {
                        _result = new LocalTaskEntity(
                                _cursor.getString(_cursorIndexOfTaskId),
                                _cursor.isNull(_cursorIndexOfDetail) ? null : _cursor.getString(_cursorIndexOfDetail),
                                _cursor.isNull(_cursorIndexOfThumbnail) ? null : _cursor.getString(_cursorIndexOfThumbnail),
                                _cursor.isNull(_cursorIndexOfLocalCompose) ? null : _cursor.getString(_cursorIndexOfLocalCompose),
                                _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId),
                                _cursor.getLong(_cursorIndexOfUpdateTime));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Both steps run even if reading the row throws: the cursor is closed and the
                    // statement goes back to Room's pool.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    // No type converters are needed for this table.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
