package com.bytedance.pvr.notification.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of NotifyDao over notify_table; the @Transaction methods run the
 * interface's own logic inside one transaction.
 */
public final class NotifyDao_Impl implements NotifyDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Notify> __insertionAdapterOfNotify;
    private final EntityDeletionOrUpdateAdapter<Notify> __updateAdapterOfNotify;
    private final EntityDeletionOrUpdateAdapter<Notify> __deletionAdapterOfNotify;

    public NotifyDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfNotify = new EntityInsertionAdapter<Notify>(db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `notify_table` (`id`,`state`,`app_name`,`android_package_name`,`ios_package_name`,`icon`,`sn`,`uid`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Notify entity) {
                bindNotify(statement, entity);
            }
        };
        this.__updateAdapterOfNotify = new EntityDeletionOrUpdateAdapter<Notify>(db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR REPLACE `notify_table` SET `id` = ?,`state` = ?,`app_name` = ?,`android_package_name` = ?,`ios_package_name` = ?,`icon` = ?,`sn` = ?,`uid` = ?,`update_time` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Notify entity) {
                bindNotify(statement, entity);
                statement.bindLong(10, entity.getId());
            }
        };
        this.__deletionAdapterOfNotify = new EntityDeletionOrUpdateAdapter<Notify>(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `notify_table` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Notify entity) {
                statement.bindLong(1, entity.getId());
            }
        };
    }

    private static void bindNotify(SupportSQLiteStatement statement, Notify entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getState());
        statement.bindString(3, entity.getAppName());
        statement.bindString(4, entity.getAndroidPkgName());
        statement.bindString(5, entity.getIosPkgName());
        if (entity.getIcon() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getIcon());
        }
        statement.bindString(7, entity.getSn());
        statement.bindString(8, entity.getUid());
        statement.bindLong(9, entity.getUpdateTime());
    }

    @Override
    public long insert(Notify notify) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long id = __insertionAdapterOfNotify.insertAndReturnId(notify);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(Notify notify) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int count = __updateAdapterOfNotify.handle(notify);
            __db.setTransactionSuccessful();
            return count;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(Notify notify) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int count = __deletionAdapterOfNotify.handle(notify);
            __db.setTransactionSuccessful();
            return count;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertOrUpdateAll(List<Notify> notifies) {
        __db.beginTransaction();
        try {
            long rowIds = NotifyDao.super.insertOrUpdateAll(notifies);
            __db.setTransactionSuccessful();
            return rowIds;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertOrUpdate(Notify notify) {
        __db.beginTransaction();
        try {
            long rowId = NotifyDao.super.insertOrUpdate(notify);
            __db.setTransactionSuccessful();
            return rowId;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Notify> queryAll() {
        return queryList(RoomSQLiteQuery.acquire("SELECT * FROM notify_table", 0));
    }

    @Override
    public Notify queryById(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notify_table WHERE (id = ?)", 1);
        query.bindLong(1, id);
        return first(queryList(query));
    }

    @Override
    public Notify queryByAndroidPkgName(String androidPkgName) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notify_table WHERE (android_package_name = ?)", 1);
        query.bindString(1, androidPkgName);
        return first(queryList(query));
    }

    @Override
    public Notify queryByiOSPkgName(String iosPkgName) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notify_table WHERE (ios_package_name = ?)", 1);
        query.bindString(1, iosPkgName);
        return first(queryList(query));
    }

    private static Notify first(List<Notify> notifies) {
        return notifies.isEmpty() ? null : notifies.get(0);
    }

    private List<Notify> queryList(RoomSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int state = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int appName = CursorUtil.getColumnIndexOrThrow(cursor, "app_name");
            int androidPkgName = CursorUtil.getColumnIndexOrThrow(cursor, "android_package_name");
            int iosPkgName = CursorUtil.getColumnIndexOrThrow(cursor, "ios_package_name");
            int icon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int sn = CursorUtil.getColumnIndexOrThrow(cursor, "sn");
            int uid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int updateTime = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            List<Notify> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Notify notify = new Notify();
                notify.setId(cursor.getLong(id));
                notify.setState(cursor.getInt(state));
                notify.setAppName(cursor.getString(appName));
                notify.setAndroidPkgName(cursor.getString(androidPkgName));
                notify.setIosPkgName(cursor.getString(iosPkgName));
                notify.setIcon(cursor.isNull(icon) ? null : cursor.getString(icon));
                notify.setSn(cursor.getString(sn));
                notify.setUid(cursor.getString(uid));
                // Set last: every other setter stamps the current time.
                notify.setUpdateTime(cursor.getLong(updateTime));
                result.add(notify);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
