// Stand-in for the IM SDK's database access point: opens the signed-in user's database (framework SQLite, or
// WCDB when the host enables it) behind the ISQLiteDatabase wrapper, creates the tables, and runs the DAOs'
// statements and transactions on it.
package com.bytedance.im.core.internal.db.base;

import android.content.ContentValues;
import android.content.Context;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.db.wrapper.ICursor;
import com.bytedance.im.core.internal.db.wrapper.ISQLiteDatabase;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.search.FTSSearchMsgHelper;

import java.io.File;

public final class IMDBProxy {
    private static final String TAG = "IMDBProxy";
    static final int VERSION = 38;
    private static final String[] CREATE = {
            "CREATE TABLE IF NOT EXISTS msg (msg_uuid TEXT PRIMARY KEY, msg_server_id INTEGER, conversation_id TEXT,"
                    + " conversation_short_id INTEGER, conversation_type INTEGER, type INTEGER, inner_index INTEGER,"
                    + " index_v2 INTEGER, order_index INTEGER, status INTEGER, net_status INTEGER, version INTEGER,"
                    + " deleted INTEGER, created_time INTEGER, sender INTEGER, sec_sender TEXT, content TEXT, ext TEXT,"
                    + " local_info TEXT, attachments TEXT)",
            "CREATE INDEX IF NOT EXISTS msg_cid_order ON msg (conversation_id, order_index)",
            "CREATE TABLE IF NOT EXISTS conversation_list (conversation_id TEXT PRIMARY KEY, short_id INTEGER,"
                    + " type INTEGER, inbox_type INTEGER, ticket TEXT, updated_time INTEGER, last_message_index INTEGER,"
                    + " unread_count INTEGER, badge_count INTEGER, read_badge_count INTEGER, read_index INTEGER,"
                    + " read_index_v2 INTEGER, min_index INTEGER, min_index_v2 INTEGER, max_index_v2 INTEGER,"
                    + " member_count INTEGER, is_member INTEGER, is_dissolved INTEGER, waiting_info INTEGER,"
                    + " is_local INTEGER, in_box INTEGER, local_ext TEXT)",
            "CREATE TABLE IF NOT EXISTS participant (conversation_id TEXT, user_id INTEGER, sort_order INTEGER,"
                    + " role INTEGER, alias TEXT, sec_uid TEXT, PRIMARY KEY (conversation_id, user_id))",
            "CREATE TABLE IF NOT EXISTS conversation_core (conversation_id TEXT PRIMARY KEY, version INTEGER,"
                    + " name TEXT, description TEXT, icon TEXT, notice TEXT, owner INTEGER, sec_owner TEXT, ext TEXT)",
            "CREATE TABLE IF NOT EXISTS conversation_setting (conversation_id TEXT PRIMARY KEY, version INTEGER,"
                    + " stick_top INTEGER, mute INTEGER, favorite INTEGER, ext TEXT)",
            "CREATE TABLE IF NOT EXISTS mention (msg_uuid TEXT PRIMARY KEY, conversation_id TEXT)",
    };

    private static ISQLiteDatabase sDb;

    private IMDBProxy() {
    }

    public static synchronized void open(Context context, long uid) {
        close();
        File file = context.getDatabasePath("im_" + uid + ".db");
        file.getParentFile().mkdirs();
        ISQLiteDatabase db;
        if (IMClient.inst().getOptions().enableWCDB) {
            db = new com.bytedance.im.core.internal.db.wrapper.impl.wcdb.SQLiteDatabaseImpl(
                    com.tencent.wcdb.database.SQLiteDatabase.openOrCreateDatabase(file, null));
        } else {
            db = new com.bytedance.im.core.internal.db.wrapper.impl.sqlite.SQLiteDatabaseImpl(
                    android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
        }
        int oldVersion = db.getVersion();
        if (oldVersion < VERSION) {
            for (String sql : CREATE) {
                db.execSQL(sql);
            }
            FTSSearchMsgHelper helper = FTSSearchMsgHelper.getInstance();
            if (oldVersion == 0) {
                helper.onCreate(db);
            } else {
                helper.onUpdate(db, oldVersion, VERSION);
            }
            db.setVersion(VERSION);
        }
        sDb = db;
        IMLog.i(TAG, "open " + file.getName());
    }

    public static synchronized void close() {
        if (sDb != null) {
            sDb.close();
            sDb = null;
        }
    }

    private static synchronized ISQLiteDatabase db() {
        if (sDb == null) {
            throw new IllegalStateException("IM database is not open (not logged in)");
        }
        return sDb;
    }

    public static void startTransaction(String tag) {
        db().beginTransaction();
    }

    public static void endTransaction(String tag) {
        endTransaction(tag, true);
    }

    /** Commits when success is true, else rolls back. */
    public static void endTransaction(String tag, boolean success) {
        ISQLiteDatabase db = db();
        if (!db.inTransaction()) {
            IMLog.e(TAG, "endTransaction without transaction: " + tag);
            return;
        }
        if (success) {
            db.setTransactionSuccessful();
        }
        db.endTransaction();
    }

    public static ICursor rawQuery(String sql, String[] args) {
        return db().rawQuery(sql, args);
    }

    public static void execSQL(String sql) {
        db().execSQL(sql);
    }

    public static void execSQL(String sql, Object[] args) {
        db().execSQL(sql, args);
    }

    public static long insert(String table, ContentValues values) {
        return db().insert(table, null, values);
    }

    public static long replace(String table, String nullColumnHack, ContentValues values) {
        return db().replace(table, nullColumnHack, values);
    }

    public static int update(String table, ContentValues values, String where, String[] args) {
        return db().update(table, values, where, args);
    }

    public static int delete(String table, String where, String[] args) {
        return db().delete(table, where, args);
    }
}
