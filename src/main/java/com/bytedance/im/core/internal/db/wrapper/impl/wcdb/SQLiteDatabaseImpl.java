/*
 * Adapts a WCDB SQLiteDatabase to the ISQLiteDatabase interface by delegating each call to the
 * wrapped mDb and wrapping results in the package's adapters: CursorImpl for cursors and
 * SQLiteStatementImpl for compiled statements. Transaction listeners are bridged to Android's
 * SQLiteTransactionListener. Caller-supplied ICursorFactory objects are bridged to WCDB's
 * CursorFactory, which wraps the raw database, driver and program in fresh adapters each time WCDB
 * builds a cursor. The single-argument execSQL and both rawQuery overloads send their SQL to
 * IMLog.dbFlow before running it. setDatabase can swap the wrapped database, and later delegating
 * calls then go to the new one.
 */
package com.bytedance.im.core.internal.db.wrapper.impl.wcdb;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import com.bytedance.im.core.internal.db.wrapper.ICursor;
import com.bytedance.im.core.internal.db.wrapper.ISQLiteDatabase;
import com.bytedance.im.core.internal.db.wrapper.ISQLiteStatement;
import com.bytedance.im.core.internal.db.wrapper.ISQLiteTransactionListener;
import com.bytedance.im.core.internal.utils.IMLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteCursorDriver;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteProgram;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SQLiteDatabaseImpl implements ISQLiteDatabase {

    /**
     * Assigned in the constructor and replaceable through setDatabase; instance methods read it at
     * call time rather than keeping their own copy.
     */
    private SQLiteDatabase mDb;

    public SQLiteDatabaseImpl(SQLiteDatabase sqLiteDatabase) {
        this.mDb = sqLiteDatabase;
    }

    @TargetApi(16)
    public static boolean deleteDatabase(File file) {
        return SQLiteDatabase.deleteDatabase(file);
    }

    public static String findEditTable(String tables) {
        return SQLiteDatabase.findEditTable(tables);
    }

    /**
     * Returns whatever WCDB's static releaseMemory reports; no instance or open database is
     * involved.
     */
    public static int releaseMemory() {
        return SQLiteDatabase.releaseMemory();
    }

    /**
     * Pair each begin call with endTransaction; setTransactionSuccessful between them decides
     * whether the work is committed or rolled back.
     */
    @Override
    public void beginTransaction() {
        mDb.beginTransaction();
    }

    @Override
    public void beginTransactionNonExclusive() {
        mDb.beginTransactionNonExclusive();
    }

    /**
     * A null listener begins a plain transaction with no listener attached, so callers can still
     * go on to call endTransaction.
     */
    @Override
    public void beginTransactionWithListener(final ISQLiteTransactionListener transactionListener) {
        if (transactionListener == null) {
            mDb.beginTransaction();
            return;
        }
        // Bridges Android's listener type, which WCDB accepts, to the caller's interface; onBegin,
        // onCommit and onRollback each forward one-to-one, and the anonymous class captures the
        // final parameter.
        SQLiteTransactionListener sqLiteTransactionListener =
                new SQLiteTransactionListener() {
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
        mDb.beginTransactionWithListener(sqLiteTransactionListener);
    }

    @Override
    public void beginTransactionWithListenerNonExclusive(final ISQLiteTransactionListener transactionListener) {
        // Same rule as the exclusive variant: a null listener begins a plain transaction.
        if (transactionListener == null) {
            mDb.beginTransactionNonExclusive();
            return;
        }
        // Same bridge as in the exclusive variant; only the WCDB begin call below differs.
        SQLiteTransactionListener sqLiteTransactionListener =
                new SQLiteTransactionListener() {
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
        mDb.beginTransactionWithListenerNonExclusive(sqLiteTransactionListener);
    }

    @Override
    public void close() {
        mDb.close();
    }

    @Override
    public ISQLiteStatement compileStatement(String sql) throws SQLException {
        // WCDB compiles the SQL, so invalid SQL fails here before any wrapper exists; the caller
        // owns the returned wrapper and should close it when done.
        return new SQLiteStatementImpl(mDb.compileStatement(sql));
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        return mDb.delete(table, whereClause, whereArgs);
    }

    @TargetApi(16)
    @Override
    public void disableWriteAheadLogging() {
        mDb.disableWriteAheadLogging();
    }

    @Override
    public boolean enableWriteAheadLogging() {
        return mDb.enableWriteAheadLogging();
    }

    @Override
    public void endTransaction() {
        mDb.endTransaction();
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        // The SQL is appended to a fixed tag with no separator and logged before execution, so a
        // statement that then fails has still been logged.
        IMLog.dbFlow("imsdkdb" + sql);

        mDb.execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        // Unlike the single-argument overload, this one does not log the SQL.
        mDb.execSQL(sql, bindArgs);
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return mDb.getAttachedDbs();
    }

    /**
     * Exposes the raw WCDB handle for APIs this wrapper does not forward; calls made through it
     * skip the SQL logging done here.
     */
    public SQLiteDatabase getDataBase() {
        return mDb;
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
        return mDb.getVersion();
    }

    @Override
    public boolean inTransaction() {
        return mDb.inTransaction();
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return mDb.insert(table, nullColumnHack, values);
    }

    @Override
    public long insertOrReplace(String table, String nullColumnHack, ContentValues initialValues) {
        // Fixed to CONFLICT_REPLACE: a row that breaks a unique or primary-key constraint replaces
        // the existing row instead of being rejected, the same as calling insertWithOnConflict
        // with that constant.
        return mDb.insertWithOnConflict(table, nullColumnHack, initialValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) throws SQLException {
        // Failures surface as SQLException instead of the -1 result that insert returns.
        return mDb.insertOrThrow(table, nullColumnHack, values);
    }

    @Override
    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues, int conflictAlgorithm) {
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
    public boolean needUpgrade(int newVersion) {
        return mDb.needUpgrade(newVersion);
    }

    @Override
    public ICursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // Each query overload wraps WCDB's cursor in a new CursorImpl, and the caller is
        // responsible for closing it.
        return new CursorImpl(mDb.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    @Override
    public ICursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        return new CursorImpl(mDb.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    @Override
    public ICursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return new CursorImpl(mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    @Override
    public ICursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return new CursorImpl(mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    @Override
    public ICursor queryWithFactory(final ICursorFactory iCursorFactory, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        // Stays null when no factory is given, and that null is passed to WCDB unchanged.
        SQLiteDatabase.CursorFactory cursorFactory = null;
        if (iCursorFactory != null) {
            cursorFactory = new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteProgram query) {
                    // Wraps WCDB's own db argument in a new adapter rather than reusing this
                    // instance, so the caller's factory sees only ISQLite types.
                    SQLiteDatabaseImpl database = new SQLiteDatabaseImpl(db);

                    SQLiteCursorDriverImpl cursorDriver = new SQLiteCursorDriverImpl(masterQuery);

                    SQLiteQueryImpl isqLiteQuery = new SQLiteQueryImpl(query);

                    ICursor cursor = iCursorFactory.newCursor(database, cursorDriver, editTable, isqLiteQuery);
                    // The returned ICursor must also be a WCDB Cursor or the cast throws; null
                    // from the caller's factory is passed back as null.
                    return cursor == null ? null : (Cursor) cursor;
                }

                @Override
                public SQLiteProgram newQuery(SQLiteDatabase db, String query, Object[] bindArgs, com.tencent.wcdb.support.CancellationSignal cancellationSignal) {
                    return null;
                }

            };
        }

        return new CursorImpl(mDb.queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    @Override
    public ICursor queryWithFactory(final ICursorFactory iCursorFactory, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // Same bridge as the overload above that takes a CancellationSignal; the two differ only
        // in the parameter list.
        SQLiteDatabase.CursorFactory cursorFactory = null;
        if (iCursorFactory != null) {
            cursorFactory = new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteProgram query) {
                    SQLiteDatabaseImpl database = new SQLiteDatabaseImpl(db);

                    SQLiteCursorDriverImpl cursorDriver = new SQLiteCursorDriverImpl(masterQuery);

                    SQLiteQueryImpl isqLiteQuery = new SQLiteQueryImpl(query);

                    ICursor cursor = iCursorFactory.newCursor(database, cursorDriver, editTable, isqLiteQuery);
                    return cursor == null ? null : (Cursor) cursor;
                }

                @Override
                public SQLiteProgram newQuery(SQLiteDatabase db, String query, Object[] bindArgs, com.tencent.wcdb.support.CancellationSignal cancellationSignal) {
                    return null;
                }

            };
        }


        return new CursorImpl(mDb.queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    @Override
    public ICursor rawQuery(String sql, String[] selectionArgs) {
        // Logged the same way as execSQL(String): fixed tag plus SQL, written before the query
        // runs.
        IMLog.dbFlow("imsdkdb" + sql);

        return new CursorImpl(mDb.rawQuery(sql, selectionArgs));
    }

    @TargetApi(16)
    @Override
    public ICursor rawQuery(String sql, String[] selectionArgs, CancellationSignal cancellationSignal) {
        IMLog.dbFlow("imsdkdb" + sql);

        return new CursorImpl(mDb.rawQuery(sql, selectionArgs, null));

    }

    @TargetApi(16)
    @Override
    public ICursor rawQueryWithFactory(final ICursorFactory iCursorFactory, String sql, String[] selectionArgs, String editTable, CancellationSignal cancellationSignal) {
        // Null unless the caller supplies a factory, as in queryWithFactory.
        SQLiteDatabase.CursorFactory cursorFactory = null;
        if (iCursorFactory != null) {
            cursorFactory = new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteProgram query) {
                    SQLiteDatabaseImpl database = new SQLiteDatabaseImpl(db);

                    SQLiteCursorDriverImpl cursorDriver = new SQLiteCursorDriverImpl(masterQuery);

                    SQLiteQueryImpl isqLiteQuery = new SQLiteQueryImpl(query);

                    // editTable here is the value WCDB hands to the factory; it shadows the
                    // method's own editTable parameter.
                    ICursor cursor = iCursorFactory.newCursor(database, cursorDriver, editTable, isqLiteQuery);
                    return cursor == null ? null : (Cursor) cursor;
                }

                @Override
                public SQLiteProgram newQuery(SQLiteDatabase db, String query, Object[] bindArgs, com.tencent.wcdb.support.CancellationSignal cancellationSignal) {
                    return null;
                }

            };
        }

        return new CursorImpl(mDb.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable, null));
    }

    @Override
    public ICursor rawQueryWithFactory(final ICursorFactory iCursorFactory, String sql, String[] selectionArgs, String editTable) {
        SQLiteDatabase.CursorFactory cursorFactory = null;
        if (iCursorFactory != null) {
            cursorFactory = new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteProgram query) {
                    SQLiteDatabaseImpl database = new SQLiteDatabaseImpl(db);

                    SQLiteCursorDriverImpl cursorDriver = new SQLiteCursorDriverImpl(masterQuery);

                    SQLiteQueryImpl isqLiteQuery = new SQLiteQueryImpl(query);

                    // As in the overload above, this editTable is WCDB's argument to newCursor and
                    // shadows the method parameter.
                    ICursor cursor = iCursorFactory.newCursor(database, cursorDriver, editTable, isqLiteQuery);
                    return cursor == null ? null : (Cursor) cursor;
                }

                @Override
                public SQLiteProgram newQuery(SQLiteDatabase db, String query, Object[] bindArgs, com.tencent.wcdb.support.CancellationSignal cancellationSignal) {
                    return null;
                }

            };
        }

        return new CursorImpl(mDb.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable));
    }

    @Override
    public long replace(String table, String nullColumnHack, ContentValues initialValues) {
        // Errors are reported as -1 rather than thrown; use replaceOrThrow to get an SQLException
        // instead.
        return mDb.replace(table, nullColumnHack, initialValues);
    }

    @Override
    public long replaceOrThrow(String table, String nullColumnHack, ContentValues initialValues) throws SQLException {
        return mDb.replaceOrThrow(table, nullColumnHack, initialValues);
    }

    /**
     * Returns this so the call can be chained; any cursors or statements already handed out stay
     * bound to the previous database.
     */
    public SQLiteDatabaseImpl setDatabase(SQLiteDatabase database) {
        this.mDb = database;
        return this;
    }

    @TargetApi(16)
    @Override
    public void setForeignKeyConstraintsEnabled(boolean enable) {
        mDb.setForeignKeyConstraintsEnabled(enable);
    }

    @Override
    public void setLocale(Locale locale) {
        mDb.setLocale(locale);
    }

    @Override
    public void setLockingEnabled(boolean lockingEnabled) {
        mDb.setLockingEnabled(lockingEnabled);
    }

    @Override
    public void setMaxSqlCacheSize(int cacheSize) {
        mDb.setMaxSqlCacheSize(cacheSize);
    }

    @Override
    public long setMaximumSize(long numBytes) {
        // Returns the limit WCDB applied, which callers should use instead of assuming numBytes
        // was accepted as given.
        return mDb.setMaximumSize(numBytes);
    }

    @Override
    public void setPageSize(long numBytes) {
        mDb.setPageSize(numBytes);
    }

    @Override
    public void setTransactionSuccessful() {
        // Marks the current transaction to be committed by the next endTransaction; without this
        // call, endTransaction rolls the work back.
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
        // conflictAlgorithm takes one of the SQLiteDatabase.CONFLICT_* constants, as
        // insertOrReplace does with CONFLICT_REPLACE.
        return mDb.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
    }

    @TargetApi(24)
    @Override
    public void validateSql(String sql, CancellationSignal cancellationSignal) {

    }

    @Override
    public boolean yieldIfContended() {
        // Returns true only if the current transaction was yielded to another thread that was
        // waiting for the lock.
        return mDb.yieldIfContended();
    }

    @Override
    public boolean yieldIfContendedSafely() {
        return mDb.yieldIfContendedSafely();
    }

    @Override
    public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        // sleepAfterYieldDelay is passed to WCDB unchanged as the pause before the transaction
        // resumes after a yield.
        return mDb.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    @Override
    public void markTableSyncable(String table, String updateTable) {
        // Same as the three-argument overload but without a foreign key column.
        mDb.markTableSyncable(table, updateTable);
    }
}
