/*
 * Exposes an Android SQLiteDatabase through the ISQLiteDatabase interface, forwarding each call to
 * the instance held in mDb. Platform objects are wrapped on the way out: cursors go into
 * CursorImpl and compiled statements into SQLiteStatementImpl. Caller-supplied transaction
 * listeners and cursor factories are wrapped on the way in by anonymous platform adapters that
 * call back into them, re-wrapping the database, driver and query they receive. Transactions
 * follow the platform order of begin, mark successful, then end. setDatabase can swap the wrapped
 * database, and three static helpers forward to SQLiteDatabase statics without needing an
 * instance.
 */
package com.bytedance.im.core.internal.db.wrapper.impl.sqlite;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import com.bytedance.im.core.internal.db.wrapper.ICursor;
import com.bytedance.im.core.internal.db.wrapper.ISQLiteCursorDriver;
import com.bytedance.im.core.internal.db.wrapper.ISQLiteDatabase;
import com.bytedance.im.core.internal.db.wrapper.ISQLiteQuery;
import com.bytedance.im.core.internal.db.wrapper.ISQLiteStatement;
import com.bytedance.im.core.internal.db.wrapper.ISQLiteTransactionListener;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SQLiteDatabaseImpl implements ISQLiteDatabase {

    /**
     * Wrapped platform database; every instance method reads it at call time, so a swap through
     * setDatabase affects all later calls on this wrapper.
     */
    private SQLiteDatabase mDb;

    public SQLiteDatabaseImpl(SQLiteDatabase db) {
        mDb = db;
    }

    @Override
    public void beginTransaction() {
        mDb.beginTransaction();
    }

    @Override
    public void beginTransactionNonExclusive() {
        mDb.beginTransactionNonExclusive();
    }

    @Override
    public void beginTransactionWithListener(final ISQLiteTransactionListener listener) {
        // A null listener starts a plain transaction with no callbacks.
        if (null == listener) {
            mDb.beginTransaction();
            return;
        }

        // The platform invokes this adapter during the transaction's lifecycle, and each callback
        // is forwarded to the caller's listener, captured as a final parameter.
        SQLiteTransactionListener mListener = new SQLiteTransactionListener() {
            @Override
            public void onBegin() {
                listener.onBegin();
            }

            @Override
            public void onCommit() {
                listener.onCommit();
            }

            @Override
            public void onRollback() {
                listener.onRollback();
            }
        };

        mDb.beginTransactionWithListener(mListener);
    }

    @Override
    public void beginTransactionWithListenerNonExclusive(final ISQLiteTransactionListener transactionListener) {
        // A null listener begins a plain non-exclusive transaction, the same as the exclusive
        // variant.
        if (null == transactionListener) {
            mDb.beginTransactionNonExclusive();
            return;
        }

        // Same forwarding adapter as in beginTransactionWithListener, here attached to a
        // non-exclusive transaction.
        SQLiteTransactionListener mListener = new SQLiteTransactionListener() {
            @Override
            public void onBegin() {
                transactionListener.onBegin();
            }

            @Override
            public void onCommit() {
                transactionListener.onCommit();
            }

            @Override
            public void onRollback() {
                transactionListener.onRollback();
            }
        };

        mDb.beginTransactionWithListenerNonExclusive(mListener);
    }

    @Override
    public void close() {
        // After this, calls through mDb reach a closed database until setDatabase supplies another
        // one.
        mDb.close();
    }

    @Override
    public void setLockingEnabled(boolean lockingEnabled) {
        mDb.setLockingEnabled(lockingEnabled);
    }

    @Override
    public ISQLiteStatement compileStatement(String sql) throws SQLException {
        // The compiled statement is wrapped so callers bind and run it through ISQLiteStatement;
        // SQL that fails to compile surfaces here as SQLException from the platform.
        SQLiteStatement statement = mDb.compileStatement(sql);
        return new SQLiteStatementImpl(statement);
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        // Returns the number of rows removed; a null whereClause removes every row.
        return mDb.delete(table, whereClause, whereArgs);
    }

    /**
     * TargetApi only silences lint for API 16 and does not guard the call, so callers must check
     * the device API level first; the same holds for every TargetApi method below.
     */
    @TargetApi(16)
    @Override
    public void disableWriteAheadLogging() {
        mDb.disableWriteAheadLogging();
    }

    @Override
    public boolean enableWriteAheadLogging() {
        // Returns false when write-ahead logging cannot be turned on, for example for an in-memory
        // database.
        return mDb.enableWriteAheadLogging();
    }

    @Override
    public void endTransaction() {
        // Commits only if setTransactionSuccessful was called since the matching begin; otherwise
        // the transaction rolls back.
        mDb.endTransaction();
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        mDb.execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        // Binds bindArgs in order to the ? placeholders in sql.
        mDb.execSQL(sql, bindArgs);
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return mDb.getAttachedDbs();
    }

    @Override
    public long getMaximumSize() {
        return mDb.getMaximumSize();
    }

    @Override
    public long getPageSize() {
        return mDb.getPageSize();
    }

    @Override
    public String getPath() {
        return mDb.getPath();
    }

    @Override
    public Map<String, String> getSyncedTables() {
        return mDb.getSyncedTables();
    }

    @Override
    public int getVersion() {
        // Reads the version number stored in the database file; needUpgrade compares against this
        // value.
        return mDb.getVersion();
    }

    @Override
    public boolean inTransaction() {
        return mDb.inTransaction();
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        // Yields the new row ID, or -1 when the insert fails; insertOrThrow raises SQLException
        // instead.
        return mDb.insert(table, nullColumnHack, values);
    }

    @Override
    public long insertOrReplace(String table, String nullColumnHack, ContentValues values) {
        // The conflict algorithm is fixed at CONFLICT_REPLACE, so a row clashing on a unique or
        // primary key is deleted and the new values inserted. For example, inserting id 5 when id
        // 5 already exists leaves one row with the new values.
        return mDb.insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) throws SQLException {
        return mDb.insertOrThrow(table, nullColumnHack, values);
    }

    @Override
    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues, int conflictAlgorithm) {
        // conflictAlgorithm takes one of the SQLiteDatabase CONFLICT_ constants.
        return mDb.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
    }

    @Override
    public boolean isDatabaseIntegrityOk() {
        return mDb.isDatabaseIntegrityOk();
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return mDb.isDbLockedByCurrentThread();
    }

    @Override
    public boolean isDbLockedByOtherThreads() {
        return mDb.isDbLockedByOtherThreads();
    }

    @Override
    public boolean isOpen() {
        return mDb.isOpen();
    }

    @Override
    public boolean isReadOnly() {
        return mDb.isReadOnly();
    }

    @TargetApi(16)
    @Override
    public boolean isWriteAheadLoggingEnabled() {
        return mDb.isWriteAheadLoggingEnabled();
    }

    @Override
    public void markTableSyncable(String table, String foreignKey, String updateTable) {
        mDb.markTableSyncable(table, foreignKey, updateTable);
    }

    @Override
    public void markTableSyncable(String table, String deletedTable) {
        mDb.markTableSyncable(table, deletedTable);
    }

    @Override
    public boolean needUpgrade(int newVersion) {
        // True when newVersion is greater than the stored version returned by getVersion.
        return mDb.needUpgrade(newVersion);
    }

    @Override
    public ICursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
                         String orderBy, String limit) {
        // Each query overload passes its arguments through unchanged and wraps the returned
        // platform cursor in CursorImpl.
        Cursor cursor = mDb.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        return new CursorImpl(cursor);
    }

    @Override
    public ICursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy,
                         String limit) {
        Cursor cursor = mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        return new CursorImpl(cursor);
    }

    @Override
    public ICursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
                         String orderBy, String limit, CancellationSignal cancellationSignal) {
        // cancellationSignal lets another thread abort the running query, and the platform then
        // throws OperationCanceledException.
        Cursor cursor = mDb.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
        return new CursorImpl(cursor);
    }

    @Override
    public ICursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        return new CursorImpl(cursor);
    }

    @Override
    public ICursor queryWithFactory(final ICursorFactory cursorFactory, boolean distinct, String table, String[] columns, String selection,
                                    String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {

        // When no factory is given this stays null, so the platform falls back to its default
        // cursor.
        SQLiteDatabase.CursorFactory factory = null;
        if (null != cursorFactory) {
            // The platform calls this while it builds the result cursor. The database, driver and
            // query are wrapped so the caller's factory handles only wrapper types. A null ICursor
            // is returned as null, and a non-null one is unwrapped by casting getCursor's result
            // to Cursor.
            factory = new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                    ISQLiteDatabase sqLiteDatabase = new SQLiteDatabaseImpl(db);
                    ISQLiteCursorDriver sqLiteCursorDriver = new SQLiteCursorDriverImpl(masterQuery);
                    ISQLiteQuery sqLiteQuery = new SQLiteQueryImpl(query);
                    ICursor cursor = cursorFactory.newCursor(sqLiteDatabase, sqLiteCursorDriver, editTable, sqLiteQuery);
                    return cursor == null ? null : (Cursor) cursor.getCursor();
                }
            };
        }
        Cursor cursor = mDb.queryWithFactory(factory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        return new CursorImpl(cursor);
    }

    @Override
    public ICursor queryWithFactory(final ICursorFactory cursorFactory, boolean distinct, String table, String[] columns, String selection,
                                    String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        // Same factory bridge as the overload above, with the cancellation signal also handed to
        // the platform.
        SQLiteDatabase.CursorFactory factory = null;
        if (null != cursorFactory) {
            factory = new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                    ISQLiteDatabase sqLiteDatabase = new SQLiteDatabaseImpl(db);
                    ISQLiteCursorDriver sqLiteCursorDriver = new SQLiteCursorDriverImpl(masterQuery);
                    ISQLiteQuery sqLiteQuery = new SQLiteQueryImpl(query);
                    ICursor cursor = cursorFactory.newCursor(sqLiteDatabase, sqLiteCursorDriver, editTable, sqLiteQuery);
                    return cursor == null ? null : (Cursor) cursor.getCursor();
                }
            };
        }
        Cursor cursor = mDb.queryWithFactory(factory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
        return new CursorImpl(cursor);
    }

    @Override
    public ICursor rawQuery(String sql, String[] selectionArgs) {
        Cursor cursor = mDb.rawQuery(sql, selectionArgs);
        return new CursorImpl(cursor);
    }

    @TargetApi(16)
    @Override
    public ICursor rawQuery(String sql, String[] selectionArgs, CancellationSignal cancellationSignal) {
        Cursor cursor = mDb.rawQuery(sql, selectionArgs, cancellationSignal);
        return new CursorImpl(cursor);
    }

    @Override
    public ICursor rawQueryWithFactory(final ICursorFactory cursorFactory, String sql, String[] selectionArgs, String editTable) {
        SQLiteDatabase.CursorFactory factory = null;
        if (null != cursorFactory) {
            factory = new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                    ISQLiteDatabase sqLiteDatabase = new SQLiteDatabaseImpl(db);
                    ISQLiteCursorDriver sqLiteCursorDriver = new SQLiteCursorDriverImpl(masterQuery);
                    ISQLiteQuery sqLiteQuery = new SQLiteQueryImpl(query);
                    ICursor cursor = cursorFactory.newCursor(sqLiteDatabase, sqLiteCursorDriver, editTable, sqLiteQuery);
                    return cursor == null ? null : (Cursor) cursor.getCursor();
                }
            };
        }
        Cursor cursor = mDb.rawQueryWithFactory(factory, sql, selectionArgs, editTable);
        return new CursorImpl(cursor);
    }

    @TargetApi(16)
    @Override
    public ICursor rawQueryWithFactory(final ICursorFactory cursorFactory, String sql, String[] selectionArgs, String editTable, CancellationSignal cancellationSignal) {
        SQLiteDatabase.CursorFactory factory = null;
        if (null != cursorFactory) {
            // As in the overload above, the inner editTable shadows the method's argument.
            factory = new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                    ISQLiteDatabase sqLiteDatabase = new SQLiteDatabaseImpl(db);
                    ISQLiteCursorDriver sqLiteCursorDriver = new SQLiteCursorDriverImpl(masterQuery);
                    ISQLiteQuery sqLiteQuery = new SQLiteQueryImpl(query);
                    ICursor cursor = cursorFactory.newCursor(sqLiteDatabase, sqLiteCursorDriver, editTable, sqLiteQuery);
                    return cursor == null ? null : (Cursor) cursor.getCursor();
                }
            };
        }
        Cursor cursor = mDb.rawQueryWithFactory(factory, sql, selectionArgs, editTable, cancellationSignal);
        return new CursorImpl(cursor);
    }

    @Override
    public long replace(String table, String nullColumnHack, ContentValues initialValues) {
        // Replaces a clashing row like insertOrReplace; replace returns -1 on error while
        // replaceOrThrow raises SQLException.
        return mDb.replace(table, nullColumnHack, initialValues);
    }

    @Override
    public long replaceOrThrow(String table, String nullColumnHack, ContentValues initialValues) throws SQLException {
        return mDb.replaceOrThrow(table, nullColumnHack, initialValues);
    }

    @TargetApi(16)
    @Override
    public void setForeignKeyConstraintsEnabled(boolean enabled) {
        mDb.setForeignKeyConstraintsEnabled(enabled);
    }

    @Override
    public void setLocale(Locale locale) {
        mDb.setLocale(locale);
    }

    @Override
    public void setMaxSqlCacheSize(int cacheSize) {
        mDb.setMaxSqlCacheSize(cacheSize);
    }

    @Override
    public long setMaximumSize(long numBytes) {
        // Returns the maximum size actually set, which the platform rounds to a whole number of
        // pages.
        return mDb.setMaximumSize(numBytes);
    }

    @Override
    public void setPageSize(long numBytes) {
        mDb.setPageSize(numBytes);
    }

    @Override
    public void setTransactionSuccessful() {
        // Must be called after begin and before endTransaction for the changes to commit; no
        // further database work should run between this call and endTransaction.
        mDb.setTransactionSuccessful();
    }

    @Override
    public void setVersion(int version) {
        mDb.setVersion(version);
    }

    @Override
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return mDb.update(table, values, whereClause, whereArgs);
    }

    @Override
    public int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        return mDb.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
    }

    @TargetApi(24)
    @Override
    public void validateSql(String sql, CancellationSignal cancellationSignal) {
        // Throws SQLiteException if sql does not compile; nothing is executed.
        mDb.validateSql(sql, cancellationSignal);
    }

    @Override
    public boolean yieldIfContended() {
        // If another thread is waiting, this commits the work so far, releases the lock briefly
        // and then reacquires it, returning true if it yielded.
        return mDb.yieldIfContended();
    }

    @Override
    public boolean yieldIfContendedSafely() {
        return mDb.yieldIfContendedSafely();
    }

    @Override
    public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        // sleepAfterYieldDelay is the number of milliseconds to sleep after yielding before taking
        // the lock again.
        return mDb.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    /**
     * Replaces the wrapped database without closing the previous one and returns this for
     * chaining; all later calls, transaction calls included, go to the new database.
     */
    public SQLiteDatabaseImpl setDatabase(SQLiteDatabase db) {
        mDb = db;
        return this;
    }

    /**
     * The static helpers forward to SQLiteDatabase statics and need no wrapper instance;
     * deleteDatabase removes the file along with its journal and WAL companions, returning true if
     * any file was deleted.
     */
    @TargetApi(16)
    public static boolean deleteDatabase(File file) {
        return SQLiteDatabase.deleteDatabase(file);
    }

    public static String findEditTable(String tables) {
        // Returns the first table name from a list of tables separated by commas or spaces.
        return SQLiteDatabase.findEditTable(tables);
    }

    public static int releaseMemory() {
        // Asks SQLite to free non-essential memory and returns the number of bytes released.
        return SQLiteDatabase.releaseMemory();
    }


}
