/*
 * Keeps a per-process SQLite queue of events, where each row holds an auto-incremented id, an
 * event name and a JSON parameter string. A lazily created singleton opens the database once
 * through the nested OpenHelper. insertEvent appends rows, getEventsWithId reads the oldest rows
 * in id order, and deleteEvent removes a row by id. Instance methods synchronize on the instance,
 * and closeDB drops the singleton so the next getInstance call reopens the file.
 */
package com.bytedance.alliance.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bytedance.alliance.utils.Utils;
import com.bytedance.common.utility.Logger;
import com.bytedance.push.helper.EnsureExceptionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseHelper {
    /**
     * This column order fixes the cursor indexes used in getEventsWithId: 0 is the id, 1 the event
     * name and 2 the params.
     */
    public static final String[] EVENT_COLS = new String[]{"_id", "event", "params"};
    public static final String TABLE_NAME = "event";
    public static final int DB_VERSION = 1;
    public static final String DB_NAME_SUFFIX = "sm_event.db";


    public static final String COL_ID = "_id";
    public static final String COL_EVENT_ID = "event";
    public static final String COL_EVENT_PARAMS = "params";
    private static final String TAG = "DatabaseHelper";
    /**
     * Selection for deleting one row, with the id bound as an argument rather than concatenated.
     */
    private static final String whereId = COL_ID + " = ?";
    private static final Object mLock = new Object();
    /**
     * volatile so the unlocked first read in getInstance sees a fully built instance.
     */
    private static volatile DatabaseHelper sInstance;
    private SQLiteDatabase mDb;

    /**
     * If opening fails, mDb stays null; insertEvent and deleteEvent then return their failure
     * values instead of throwing.
     */
    private DatabaseHelper(Context ctx) {
        try {
            String dbName = getDbName(ctx);
            OpenHelper helper = new OpenHelper(ctx, dbName);
            mDb = helper.getWritableDatabase();
        } catch (Throwable e) {
            Logger.e(TAG, "error when init DatabaseHelper ", e);
            EnsureExceptionHelper.ensureNotReachHere(e, "error when init com.bytedance.alliance.helper.DatabaseHelper.DatabaseHelper");
        }
    }

    /**
     * Holds mLock so closing cannot interleave with creation in getInstance; sInstance is cleared
     * even when closing fails.
     */
    public static void closeDB() {
        synchronized (mLock) {
            if (sInstance != null) {
                sInstance.closeDatabase();
            }
            sInstance = null;
        }

    }

    private synchronized void closeDatabase() {
        try {
            if (mDb != null && mDb.isOpen()) {
                mDb.close();
                mDb = null;
            }
        } catch (Throwable t) {
            Logger.w(TAG, "closeDatabase error: " + t);
        }
    }

    /**
     * Gives each process its own file. A process named "app:push" uses "push_sm_event.db", while a
     * name without a colon, or an empty name, uses "sm_event.db".
     */
    private String getDbName(Context context) {
        String currentProcess = Utils.getCurProcessName(context);
        if (TextUtils.isEmpty(currentProcess)) {
            return DB_NAME_SUFFIX;
        }
        if (currentProcess.contains(":")) {
            return currentProcess.substring(currentProcess.indexOf(":") + 1) + "_" + DB_NAME_SUFFIX;
        } else {
            return DB_NAME_SUFFIX;
        }
    }


    public static DatabaseHelper getInstance(Context ctx) {
        if (sInstance == null) {
            synchronized (mLock) {
                if (sInstance == null) {
                    // Uses the application context so a short-lived context passed in is not
                    // retained.
                    Context appContext = ctx.getApplicationContext();
                    sInstance = new DatabaseHelper(appContext);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns true only if a row with that id existed and was removed, so deleting the same id
     * twice returns false the second time.
     */
    public synchronized boolean deleteEvent(long id) {
        if (mDb == null || !mDb.isOpen()) {
            Logger.w(TAG, "db not establish and open");
            return false;
        }
        int count = 0;
        String[] whereArgs = new String[]{String.valueOf(id)};
        count = mDb.delete(TABLE_NAME, whereId, whereArgs);
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns at most max rows, oldest first, each as an object with "_id", "event" and the parsed
     * "params". It returns null when no usable row is found.
     */
    public synchronized JSONArray getEventsWithId(int max) {
        String limit = "" + max;
        Cursor cursor = null;
        JSONArray eventsArray = new JSONArray();
        int validEventCnt = 0;
        ArrayList<String> alreadyPushedEventIds = new ArrayList<String>();
        try {
            cursor = mDb.query(TABLE_NAME, EVENT_COLS, null, null, null, null, "_id ASC", limit);
            while (cursor.moveToNext()) {
                long cursorId = cursor.getLong(0);
                String cursorEventId = cursor.getString(1);
                String cursorEventParams = cursor.getString(2);
                // Rows with an empty event name or empty params are skipped but still count toward
                // the limit, so fewer than max events may come back.
                if (!TextUtils.isEmpty(cursorEventId) && !TextUtils.isEmpty(cursorEventParams)) {

                    alreadyPushedEventIds.add("" + cursorId);
                    JSONObject event = new JSONObject();
                    event.put(COL_ID, cursorId);
                    event.put(COL_EVENT_ID, cursorEventId);
                    event.put(COL_EVENT_PARAMS, new JSONObject(cursorEventParams));
                    eventsArray.put(event);
                    validEventCnt++;
                } else {
                    continue;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            safeCloseCursor(cursor);
        }
        // An empty result is returned as null rather than as an empty array.
        if (validEventCnt > 0) {
            return eventsArray;
        }
        return null;
    }

    /**
     * Returns the new row id. It returns -1 when the database is not open, the name is empty or
     * params is null, and SQLiteDatabase.insert also returns -1 on failure.
     */
    public synchronized long insertEvent(String event_id, JSONObject params) {
        if (mDb == null || !mDb.isOpen() || TextUtils.isEmpty(event_id) || params == null) {
            Logger.w(TAG, "db not establish and open");
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(COL_EVENT_ID, event_id);
        values.put(COL_EVENT_PARAMS, params.toString());
        long id = mDb.insert(TABLE_NAME, null, values);
        return id;
    }


    /**
     * Swallows close errors so it can be called from finally blocks.
     */
    public static void safeCloseCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ends any open transaction; without a prior setTransactionSuccessful call, its changes are
     * rolled back.
     */
    public static void safeCloseCursorAndEndTX(Cursor cursor, SQLiteDatabase db) {
        safeCloseCursor(cursor);
        try {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        } catch (Exception e) {
        }
    }


    public static class OpenHelper extends SQLiteOpenHelper {

        public static final String createTableEvent =
                "CREATE TABLE " + TABLE_NAME + " ( " +
                        COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        COL_EVENT_ID + " TEXT, " +
                        COL_EVENT_PARAMS + " TEXT )";

        public OpenHelper(Context context, String dbName) {
            super(context, dbName, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A failed CREATE is only logged, so later queries on the missing table fail.
            try {
                db.execSQL(createTableEvent);
            } catch (Throwable t) {
                Logger.e(TAG, "create db exception " + t);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }
}
