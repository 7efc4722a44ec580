/*
 * Room data access for the file_upload_queue table, with one row per MediaEntity. The constructor
 * builds three statement adapters on the shared RoomDatabase: insert-or-replace, delete by id and
 * update by id. insert, delete and update each wrap their adapter call in an explicit transaction
 * and run as suspending calls through CoroutinesRoom.execute. getActiveByUserId instead returns a
 * Flow that re-runs its SELECT whenever file_upload_queue changes and maps each cursor row to a
 * new MediaEntity. The column order in the SQL, the bind indexes and the entity constructor must
 * therefore stay in step.
 */
package app.phone.gallery.queue;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.phone.gallery.queue.entity.MediaEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class UploadQueueDao_Impl  implements UploadQueueDao {
    /**
     * Database shared by every adapter and query, and every transaction below begins and ends on
     * it.
     */
    public final RoomDatabase __db;

    /**
     * Prepared INSERT OR REPLACE, so a row with a conflicting id is replaced rather than rejected.
     */
    public final EntityInsertionAdapter<MediaEntity> __insertionAdapterOfMediaUploadEntity;

    /**
     * Deletes by primary key only, and the entity's other fields are ignored.
     */
    public final EntityDeletionOrUpdateAdapter<MediaEntity> __deletionAdapterOfMediaUploadEntity;

    /**
     * Rewrites every column of the row whose id matches, and aborts on a constraint conflict.
     */
    public final EntityDeletionOrUpdateAdapter<MediaEntity> __updateAdapterOfMediaUploadEntity;


    public UploadQueueDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMediaUploadEntity = new EntityInsertionAdapter<MediaEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL when id is 0, so an entity with id 0 is inserted with a
                // NULL id for the database to fill in. An entity with id 7 replaces any existing
                // row that conflicts on id 7.
                return "INSERT OR REPLACE INTO `file_upload_queue` (`id`,`fileLocalPath`,`priorityLevel`,`uploadedFileSize`,`totalFileSize`,`fileDuration`,`localId`,`status`,`errorCode`,`notificationSent`,`userId`,`serialNumber`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final MediaEntity entity) {
                // Parameter indexes are 1-based and follow the column list above, and int fields
                // are bound with bindLong too.
                stmt.bindLong(1, entity.id);
                // Null string fields go through bindNull, so the column stores SQL NULL.
                if (entity.fileLocalPath == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.fileLocalPath);
                }
                stmt.bindLong(3, entity.priorityLevel);
                stmt.bindLong(4, entity.uploadedFileSize);
                stmt.bindLong(5, entity.totalFileSize);
                stmt.bindLong(6, entity.fileDuration);
                if (entity.localId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.localId);
                }
                stmt.bindLong(8, entity.status);
                stmt.bindLong(9, entity.errorCode);
                stmt.bindLong(10, entity.notificationSent);
                if (entity.userId == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.userId);
                }
                if (entity.serialNumber == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.serialNumber);
                }
            }
        };
        this.__deletionAdapterOfMediaUploadEntity = new EntityDeletionOrUpdateAdapter<MediaEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `file_upload_queue` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final MediaEntity entity) {
                stmt.bindLong(1, entity.id);
            }
        };
        this.__updateAdapterOfMediaUploadEntity = new EntityDeletionOrUpdateAdapter<MediaEntity>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT writes all twelve columns, including id itself, and finds the
                // row through the thirteenth parameter.
                return "UPDATE OR ABORT `file_upload_queue` SET `id` = ?,`fileLocalPath` = ?,`priorityLevel` = ?,`uploadedFileSize` = ?,`totalFileSize` = ?,`fileDuration` = ?,`localId` = ?,`status` = ?,`errorCode` = ?,`notificationSent` = ?,`userId` = ?,`serialNumber` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final MediaEntity entity) {
                // Parameters 1 to 12 are bound as in the insert adapter, except that an id of 0 is
                // bound here as 0, not turned into NULL.
                stmt.bindLong(1, entity.id);
                if (entity.fileLocalPath == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.fileLocalPath);
                }
                stmt.bindLong(3, entity.priorityLevel);
                stmt.bindLong(4, entity.uploadedFileSize);
                stmt.bindLong(5, entity.totalFileSize);
                stmt.bindLong(6, entity.fileDuration);
                if (entity.localId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.localId);
                }
                stmt.bindLong(8, entity.status);
                stmt.bindLong(9, entity.errorCode);
                stmt.bindLong(10, entity.notificationSent);
                if (entity.userId == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.userId);
                }
                if (entity.serialNumber == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.serialNumber);
                }
                // Parameter 13 is the WHERE key, and because SET writes the same id the key does
                // not change. An entity whose id matches no row updates nothing.
                stmt.bindLong(13, entity.id);
            }
        };
    }

    @Override
    public Object insert(final MediaEntity entity, final Continuation<? super Unit> continuation) {
        // The true flag has CoroutinesRoom run the callable as a transaction on Room's own
        // executor while the caller suspends until it returns.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in
                // the finally block rolls the write back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfMediaUploadEntity.insert(entity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final MediaEntity entity,
                                   final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle binds only the id, so an entity with stale fields still deletes the
                    // row with that id, and an id that matches no row is not an error.
                    __deletionAdapterOfMediaUploadEntity.handle(entity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final MediaEntity entity,
                                   final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __updateAdapterOfMediaUploadEntity.handle(entity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<MediaEntity>> getActiveByUserId(
            final String userId) {
        // Rows with status 5 are left out, and userId is the only bound argument.
        final String _sql = "SELECT * FROM file_upload_queue WHERE userId = ? AND status != 5";
        // The statement is taken from Room's pool with room for one argument. It is released in
        // finalize below, not after each run, because the Flow re-runs it on every table change.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, userId);
        // false means the read runs without a transaction. The table name array tells Room which
        // invalidations re-run the query, so any insert, delete or update above makes the Flow
        // emit a fresh list.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"file_upload_queue"}, new Callable<List<MediaEntity>>() {
            @Override
            public List<MediaEntity> call() throws Exception {
                // Each emission queries again with the same bound statement, and the cursor is
                // closed in finally even if mapping throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once per run, and getColumnIndexOrThrow
                    // throws if the result lacks a column.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFileLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLocalPath");
                    final int _cursorIndexOfPriorityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityLevel");
                    final int _cursorIndexOfUploadedFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedFileSize");
                    final int _cursorIndexOfTotalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalFileSize");
                    final int _cursorIndexOfFileDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "fileDuration");
                    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
                    final int _cursorIndexOfNotificationSent = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationSent");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
                    // The list is presized to the row count, and an empty result gives an empty
                    // list, never null.
                    final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MediaEntity _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpFileLocalPath;
                        // Each text column is tested with isNull first and left null in the entity
                        // when the stored value is NULL.
                        if (_cursor.isNull(_cursorIndexOfFileLocalPath)) {
                            _tmpFileLocalPath = null;
                        } else {
                            _tmpFileLocalPath = _cursor.getString(_cursorIndexOfFileLocalPath);
                        }
                        final int _tmpPriorityLevel;
                        _tmpPriorityLevel = _cursor.getInt(_cursorIndexOfPriorityLevel);
                        final long _tmpUploadedFileSize;
                        _tmpUploadedFileSize = _cursor.getLong(_cursorIndexOfUploadedFileSize);
                        final long _tmpTotalFileSize;
                        _tmpTotalFileSize = _cursor.getLong(_cursorIndexOfTotalFileSize);
                        final int _tmpFileDuration;
                        _tmpFileDuration = _cursor.getInt(_cursorIndexOfFileDuration);
                        final String _tmpLocalId;
                        if (_cursor.isNull(_cursorIndexOfLocalId)) {
                            _tmpLocalId = null;
                        } else {
                            _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpErrorCode;
                        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                        final int _tmpNotificationSent;
                        _tmpNotificationSent = _cursor.getInt(_cursorIndexOfNotificationSent);
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final String _tmpSerialNumber;
                        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
                            _tmpSerialNumber = null;
                        } else {
                            _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
                        }
                        // Constructor arguments must follow the entity's field order. Swapping two
                        // fields of the same type, such as the two long sizes, would still compile
                        // but store values in the wrong fields.
                        _item = new MediaEntity(_tmpId,_tmpFileLocalPath,_tmpPriorityLevel,_tmpUploadedFileSize,_tmpTotalFileSize,_tmpFileDuration,_tmpLocalId,_tmpStatus,_tmpErrorCode,_tmpNotificationSent,_tmpUserId,_tmpSerialNumber);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
