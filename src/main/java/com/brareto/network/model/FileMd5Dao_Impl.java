/*
 * Room data-access implementation for the FileMd5 table, whose columns are filePath, md5 and link.
 * The constructor builds three statement adapters on the given database: insert-or-ignore, delete
 * by filePath, and update keyed by filePath. Each write runs in its own transaction, and each read
 * maps the first row that matches filePath or link into a FileMd5, or returns null. Unlike the
 * length table, all three columns are nullable strings here.
 */
package com.brareto.network.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileMd5Dao_Impl implements FileMd5Dao {
    // The single database that every adapter and query in this class runs against.
    private final RoomDatabase __db;

    // INSERT OR IGNORE skips a row that breaks a table constraint without an error, so storing a
    // new md5 for a path already present leaves the old md5 in place. update is needed to change
    // it.
    private final EntityInsertionAdapter<FileMd5> __insertionAdapterOfFileMd5;

    private final EntityDeletionOrUpdateAdapter<FileMd5> __deletionAdapterOfFileMd5;

    private final EntityDeletionOrUpdateAdapter<FileMd5> __updateAdapterOfFileMd5;

    public FileMd5Dao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFileMd5 = new EntityInsertionAdapter<FileMd5>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `FileMd5` (`filePath`,`md5`,`link`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileMd5 value) {
                // Each string column is bound as SQL NULL when null, because bindString does not
                // accept null.
                if (value.filePath == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.filePath);
                }
                // md5 may be null, so a row can be stored before its hash is known.
                if (value.md5 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.md5);
                }
                if (value.link == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.link);
                }
            }
        };
        this.__deletionAdapterOfFileMd5 = new EntityDeletionOrUpdateAdapter<FileMd5>(__db) {
            @Override
            public String createQuery() {
                // Only filePath selects the row to delete; md5 and link are ignored.
                return "DELETE FROM `FileMd5` WHERE `filePath` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileMd5 value) {
                if (value.filePath == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.filePath);
                }
            }
        };
        this.__updateAdapterOfFileMd5 = new EntityDeletionOrUpdateAdapter<FileMd5>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement with an exception. The
                // fourth placeholder is the WHERE key.
                return "UPDATE OR ABORT `FileMd5` SET `filePath` = ?,`md5` = ?,`link` = ? WHERE `filePath` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileMd5 value) {
                if (value.filePath == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.filePath);
                }
                if (value.md5 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.md5);
                }
                if (value.link == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.link);
                }
                // Binding filePath again as the key means an update only rewrites the row with the
                // same path. It never renames the row: an entity with a null filePath matches no
                // row at all.
                if (value.filePath == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.filePath);
                }
            }
        };
    }

    @Override
    public void insert(FileMd5 entity) {
        // Room's guard against this blocking call running inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The write, the success mark and endTransaction are ordered so that an exception from
            // the adapter skips setTransactionSuccessful, and the finally block rolls back.
            __insertionAdapterOfFileMd5.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(FileMd5 element) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The number of deleted rows is ignored, so deleting an unknown path is a silent
            // no-op.
            __deletionAdapterOfFileMd5.handle(element);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(FileMd5 element) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If no row has this filePath, nothing changes and no error is raised.
            __updateAdapterOfFileMd5.handle(element);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public FileMd5 getByFilePath(String filePath) {
        final String _sql = "select *from FileMd5 where filePath=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null path binds NULL. filePath = NULL is never true in SQL, so the method returns
        // null.
        if (filePath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filePath);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails fast if the result set lacks an expected column.
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final FileMd5 _result;
            // Only the first row is mapped. An empty result gives null rather than an empty
            // object.
            if (_cursor.moveToFirst()) {
                _result = new FileMd5();
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _result.filePath = null;
                } else {
                    _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                // A stored NULL md5 comes back as null, so callers must handle a row that has no
                // hash.
                if (_cursor.isNull(_cursorIndexOfMd5)) {
                    _result.md5 = null;
                } else {
                    _result.md5 = _cursor.getString(_cursorIndexOfMd5);
                }
                if (_cursor.isNull(_cursorIndexOfLink)) {
                    _result.link = null;
                } else {
                    _result.link = _cursor.getString(_cursorIndexOfLink);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The finally block closes the cursor and hands the pooled query back, even if mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public FileMd5 getByUrl(String url) {
        // link is not the write key, so several rows may share a url. The one returned is
        // whichever SQL yields first.
        final String _sql = "select *from FileMd5 where link=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null url binds NULL, which matches no row, so the result is null.
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final FileMd5 _result;
            if (_cursor.moveToFirst()) {
                _result = new FileMd5();
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _result.filePath = null;
                } else {
                    _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                if (_cursor.isNull(_cursorIndexOfMd5)) {
                    _result.md5 = null;
                } else {
                    _result.md5 = _cursor.getString(_cursorIndexOfMd5);
                }
                if (_cursor.isNull(_cursorIndexOfLink)) {
                    _result.link = null;
                } else {
                    _result.link = _cursor.getString(_cursorIndexOfLink);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // No type converters are required, so the list is empty.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
