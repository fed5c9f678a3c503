/*
 * Room data-access implementation for the FileLength table, whose columns are filePath, length and
 * link. The constructor prepares three statement adapters on the given database: insert-or-ignore,
 * delete by filePath, and update keyed by filePath. Each write runs in its own transaction. Each
 * read fetches one row by filePath or by link and maps it into a FileLength, or returns null when
 * no row matches.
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
public final class FileLengthDao_Impl implements FileLengthDao {
    // Shared by all three adapters and both queries.
    private final RoomDatabase __db;

    // INSERT OR IGNORE drops a row that violates a table constraint without raising an error, so
    // an existing row is left unchanged rather than overwritten.
    private final EntityInsertionAdapter<FileLength> __insertionAdapterOfFileLength;

    private final EntityDeletionOrUpdateAdapter<FileLength> __deletionAdapterOfFileLength;

    private final EntityDeletionOrUpdateAdapter<FileLength> __updateAdapterOfFileLength;

    public FileLengthDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFileLength = new EntityInsertionAdapter<FileLength>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `FileLength` (`filePath`,`length`,`link`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileLength value) {
                // Null strings are bound as SQL NULL because bindString does not accept null.
                if (value.filePath == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.filePath);
                }
                // length is a primitive long, so it is always bound and never NULL.
                stmt.bindLong(2, value.length);
                if (value.link == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.link);
                }
            }
        };
        this.__deletionAdapterOfFileLength = new EntityDeletionOrUpdateAdapter<FileLength>(__db) {
            @Override
            public String createQuery() {
                // Only filePath is matched. The entity's length and link play no part in choosing
                // the row.
                return "DELETE FROM `FileLength` WHERE `filePath` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileLength value) {
                if (value.filePath == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.filePath);
                }
            }
        };
        this.__updateAdapterOfFileLength = new EntityDeletionOrUpdateAdapter<FileLength>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement with an exception. The
                // fourth placeholder is the WHERE key.
                return "UPDATE OR ABORT `FileLength` SET `filePath` = ?,`length` = ?,`link` = ? WHERE `filePath` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileLength value) {
                if (value.filePath == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.filePath);
                }
                stmt.bindLong(2, value.length);
                if (value.link == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.link);
                }
                // filePath is bound both as the new value and as the key. An entity with filePath
                // "a" can therefore only rewrite the row for "a"; it cannot move that row to a new
                // path.
                if (value.filePath == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.filePath);
                }
            }
        };
    }

    @Override
    public void insert(FileLength entity) {
        // Room's guard against running this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFileLength.insert(entity);
            // The transaction is marked successful only if the insert did not throw.
            // endTransaction in the finally block then commits, or rolls back after an exception.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(FileLength element) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The affected-row count from handle is discarded, so deleting a path that is not
            // stored does nothing and raises no error.
            __deletionAdapterOfFileLength.handle(element);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(FileLength element) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfFileLength.handle(element);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public FileLength getByFilePath(String filePath) {
        final String _sql = "select *from FileLength where filePath=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL, and filePath = NULL matches no row in SQL, so a null path
        // always yields null.
        if (filePath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filePath);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws if the result set lacks that column.
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final FileLength _result;
            // Only the first row is mapped. If several rows matched, the rest are ignored.
            if (_cursor.moveToFirst()) {
                _result = new FileLength();
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _result.filePath = null;
                } else {
                    _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _result.length = _cursor.getLong(_cursorIndexOfLength);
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
            // Runs even when mapping throws, so the cursor is closed and the pooled query is
            // returned for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public FileLength getByUrl(String url) {
        // The link column is not the update or delete key, so more than one row may match. Only
        // the first is returned, and SQL does not fix which one comes first.
        final String _sql = "select *from FileLength where link=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As with getByFilePath, a null url binds NULL and never matches, so the result is null.
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final FileLength _result;
            if (_cursor.moveToFirst()) {
                _result = new FileLength();
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _result.filePath = null;
                } else {
                    _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _result.length = _cursor.getLong(_cursorIndexOfLength);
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

    // The entity needs no type converters, so Room gets an empty list.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
