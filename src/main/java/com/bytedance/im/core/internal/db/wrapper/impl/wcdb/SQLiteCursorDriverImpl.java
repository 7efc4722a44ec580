/*
 * Adapts a WCDB cursor driver to the ISQLiteCursorDriver interface by passing lifecycle callbacks
 * and bind arguments straight to the wrapped driver. query builds a WCDB CursorFactory. Each time
 * the driver creates a cursor, that factory wraps the raw database, driver and program in the
 * SQLiteDatabaseImpl, SQLiteCursorDriverImpl and SQLiteQueryImpl adapters and then asks the
 * caller's factory for the cursor. The driver's result is then wrapped in CursorImpl.
 */
package com.bytedance.im.core.internal.db.wrapper.impl.wcdb;

import com.bytedance.im.core.internal.db.wrapper.ICursor;
import com.bytedance.im.core.internal.db.wrapper.ISQLiteCursorDriver;
import com.bytedance.im.core.internal.db.wrapper.ISQLiteDatabase;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteCursorDriver;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteProgram;
import com.tencent.wcdb.support.CancellationSignal;

public class SQLiteCursorDriverImpl implements ISQLiteCursorDriver {

    /**
     * Assigned only in the constructor; every method delegates to it.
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
        // The ICursor is unwrapped through getCursor and cast, so it must wrap a WCDB Cursor or a
        // ClassCastException is thrown.
        driver.cursorRequeried((Cursor) cursor.getCursor());
    }

    @Override
    public ICursor query(final ISQLiteDatabase.ICursorFactory factory, String[] selectionArgs) {

        SQLiteDatabase.CursorFactory cursorFactory = new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteProgram query) {
                SQLiteDatabaseImpl database = new SQLiteDatabaseImpl(db);

                SQLiteCursorDriverImpl cursorDriver = new SQLiteCursorDriverImpl(masterQuery);

                SQLiteQueryImpl isqLiteQuery = new SQLiteQueryImpl(query);

                ICursor cursor = factory.newCursor(database, cursorDriver, editTable, isqLiteQuery);
                // The caller's cursor is cast directly, so the factory must return an object that
                // is also a WCDB Cursor; a null result passes through as null.
                return cursor == null ? null : (Cursor) cursor;
            }

            @Override
            public SQLiteProgram newQuery(SQLiteDatabase db, String query, Object[] bindArgs, CancellationSignal cancellationSignal) {
                return null;
            }

        };

        return new CursorImpl(driver.query(cursorFactory, selectionArgs));
    }

    @Override
    public void setBindArguments(String[] bindArgs) {
        driver.setBindArguments(bindArgs);
    }
}
