/*
 * Adapts an Android SQLiteCursorDriver to ISQLiteCursorDriver by forwarding each call to the
 * wrapped driver. Cursors coming in as ICursor are unwrapped to the platform Cursor through
 * getCursor. query works the other way: it bridges the caller's ICursorFactory into a platform
 * CursorFactory and wraps the resulting Cursor in CursorImpl.
 */
package com.bytedance.im.core.internal.db.wrapper.impl.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.bytedance.im.core.internal.db.wrapper.ICursor;
import com.bytedance.im.core.internal.db.wrapper.ISQLiteCursorDriver;
import com.bytedance.im.core.internal.db.wrapper.ISQLiteDatabase;
import com.bytedance.im.core.internal.db.wrapper.ISQLiteQuery;

public class SQLiteCursorDriverImpl implements ISQLiteCursorDriver {

    /**
     * Platform driver that every method forwards to; set in the constructor and not reassigned.
     */
    private SQLiteCursorDriver driver;

    public SQLiteCursorDriverImpl(SQLiteCursorDriver driver) {
        this.driver = driver;
    }

    @Override
    public void cursorClosed() {
        driver.cursorClosed();
    }

    @Override
    public void cursorDeactivated() {
        driver.cursorDeactivated();
    }

    @Override
    public void cursorRequeried(ICursor cursor) {
        // A null cursor is skipped, so the requery notice is dropped instead of being
        // dereferenced.
        if (cursor != null) {
            driver.cursorRequeried((Cursor) cursor.getCursor());
        }

    }

    @Override
    public ICursor query(ISQLiteDatabase.ICursorFactory factory, String[] selectionArgs) {

        // The anonymous factory below captures this final local.
        final ISQLiteDatabase.ICursorFactory cursorFactory = factory;

        // The platform calls this while it builds the result cursor. Each argument is wrapped
        // afresh, so the caller's factory sees only wrapper types. A null ICursor becomes a null
        // Cursor, and a non-null one is unwrapped by casting getCursor's result to Cursor.
        SQLiteDatabase.CursorFactory sqlFactory = new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                ISQLiteDatabase sqLiteDatabase = new SQLiteDatabaseImpl(db);
                ISQLiteCursorDriver sqLiteCursorDriver = new SQLiteCursorDriverImpl(masterQuery);
                ISQLiteQuery sqLiteQuery = new SQLiteQueryImpl(query);
                ICursor cursor = cursorFactory.newCursor(sqLiteDatabase, sqLiteCursorDriver, editTable, sqLiteQuery);
                return cursor == null ? null : (Cursor) cursor.getCursor();
            }
        };

        ICursor cursor = new CursorImpl(driver.query(sqlFactory, selectionArgs));
        return cursor;
    }

    @Override
    public void setBindArguments(String[] bindArgs) {
        driver.setBindArguments(bindArgs);
    }
}
