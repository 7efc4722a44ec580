package com.bytedance.im.core.internal.db.wrapper;

import android.content.ContentValues;
import android.database.SQLException;
import android.os.CancellationSignal;
import android.util.Pair;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A database interface whose exception clauses name both android.database.SQLException and
 * com.tencent.wcdb.SQLException, so callers need to handle either type. Cursors it returns must be
 * closed by the caller.
 */
public interface ISQLiteDatabase {

    /**
     * Queries the database and returns a cursor over the result set.
     *
     * @param table         The table name to compile the query against.
     * @param columns       A list of which columns to return. Passing null will
     *                      return all columns, which is discouraged to prevent reading
     *                      data from storage that isn't going to be used.
     * @param selection     A filter declaring which rows to return, formatted as an
     *                      SQL WHERE clause (excluding the WHERE itself). Passing null
     *                      will return all rows for the given table.
     * @param selectionArgs You may include ?s in selection, which will be replaced by
     *                      the values from selectionArgs, in order that they appear in
     *                      the selection. The values will be bound as Strings.
     * @param groupBy       A filter declaring how to group rows, formatted as an SQL
     *                      GROUP BY clause (excluding the GROUP BY itself). Passing null
     *                      will cause the rows to not be grouped.
     * @param having        A filter declare which row groups to include in the cursor,
     *                      if row grouping is being used, formatted as an SQL HAVING
     *                      clause (excluding the HAVING itself). Passing null will cause
     *                      all row groups to be included, and is required when row
     *                      grouping is not being used.
     * @param orderBy       How to order the rows, formatted as an SQL ORDER BY clause
     *                      (excluding the ORDER BY itself). Passing null will use the
     *                      default sort order, which may be unordered.
     * @return A {@link ICursor} object, which is positioned before the first entry. Note that
     * {@link ICursor}s are not synchronized, see the documentation for more details.
     * @see ICursor
     */
    ICursor query(String table, String[] columns, String selection,
                  String[] selectionArgs, String groupBy, String having,
                  String orderBy);

    /**
     * Same as {@link #query(String, String[], String, String[], String, String, String)} but
     * with a LIMIT clause.
     *
     * @param table          The table name to compile the query against.
     * @param columns        A list of which columns to return. Passing null will
     *                       return all columns, which is discouraged to prevent reading
     *                       data from storage that isn't going to be used.
     * @param selection      A filter declaring which rows to return, formatted as an
     *                       SQL WHERE clause (excluding the WHERE itself). Passing null
     *                       will return all rows for the given table.
     * @param selectionArgs  You may include ?s in selection, which will be replaced by
     *                       the values from selectionArgs, in order that they appear in
     *                       the selection. The values will be bound as Strings.
     * @param groupBy        A filter declaring how to group rows, formatted as an SQL
     *                       GROUP BY clause (excluding the GROUP BY itself). Passing null
     *                       will cause the rows to not be grouped.
     * @param having         A filter declare which row groups to include in the cursor,
     *                       if row grouping is being used, formatted as an SQL HAVING
     *                       clause (excluding the HAVING itself). Passing null will cause
     *                       all row groups to be included, and is required when row
     *                       grouping is not being used.
     * @param orderBy        How to order the rows, formatted as an SQL ORDER BY clause
     *                       (excluding the ORDER BY itself). Passing null will use the
     *                       default sort order, which may be unordered.
     * @param limit          Limits the number of rows returned by the query,
     *                       formatted as LIMIT clause. Passing null denotes no LIMIT clause.
     * @return A {@link ICursor} object, which is positioned before the first entry. Note that
     * {@link ICursor}s are not synchronized, see the documentation for more details.
     * @see ICursor
     */
    ICursor query(String table, String[] columns, String selection,
                  String[] selectionArgs, String groupBy, String having,
                  String orderBy, String limit);

    /**
     * Same as the query with a LIMIT clause, with distinct set to true to remove duplicate rows. A
     * null argument means the same here as in the other query methods.
     */
    ICursor query(boolean distinct, String table, String[] columns,
                  String selection, String[] selectionArgs, String groupBy,
                  String having, String orderBy, String limit);

    /**
     * Same as the distinct query, but it can be cancelled through the given signal. A null signal
     * means the query cannot be cancelled.
     */
    ICursor query(boolean distinct, String table, String[] columns,
                  String selection, String[] selectionArgs, String groupBy,
                  String having, String orderBy, String limit, CancellationSignal cancellationSignal);

    /**
     * Query the given URL, returning a {@link ICursor} over the result set.
     *
     * @param cursorFactory the cursor factory to use, or null for the default factory
     * @param distinct      true if you want each row to be unique, false otherwise.
     * @param table         The table name to compile the query against.
     * @param columns       A list of which columns to return. Passing null will
     *                      return all columns, which is discouraged to prevent reading
     *                      data from storage that isn't going to be used.
     * @param selection     A filter declaring which rows to return, formatted as an
     *                      SQL WHERE clause (excluding the WHERE itself). Passing null
     *                      will return all rows for the given table.
     * @param selectionArgs You may include ?s in selection, which will be replaced by
     *                      the values from selectionArgs, in order that they appear in
     *                      the selection. The values will be bound as Strings.
     * @param groupBy       A filter declaring how to group rows, formatted as an SQL
     *                      GROUP BY clause (excluding the GROUP BY itself). Passing null
     *                      will cause the rows to not be grouped.
     * @param having        A filter declare which row groups to include in the cursor,
     *                      if row grouping is being used, formatted as an SQL HAVING
     *                      clause (excluding the HAVING itself). Passing null will cause
     *                      all row groups to be included, and is required when row
     *                      grouping is not being used.
     * @param orderBy       Sort order to apply within each row group, formatted as an SQL
     *                      ORDER BY clause (excluding the ORDER BY itself). Passing null
     *                      will use the default sort order, which may be unordered.
     * @param limit         Limits the number of rows returned by the query,
     *                      formatted as LIMIT clause. Passing null denotes no LIMIT clause.
     * @return A {@link ICursor} object, which is positioned before the first entry. Note that
     * {@link ICursor}s are not synchronized, see the documentation for more details.
     * @see ICursor
     */
    ICursor queryWithFactory(ICursorFactory cursorFactory,
                             boolean distinct, String table, String[] columns,
                             String selection, String[] selectionArgs, String groupBy,
                             String having, String orderBy, String limit);

    /**
     * Same as queryWithFactory but cancellable. A null factory selects the default factory, and a
     * null signal means no cancellation.
     */
    ICursor queryWithFactory(ICursorFactory cursorFactory,
                             boolean distinct, String table, String[] columns,
                             String selection, String[] selectionArgs, String groupBy,
                             String having, String orderBy, String limit,
                             CancellationSignal cancellationSignal);

    /**
     * Runs the provided SQL and returns a {@link ICursor} over the result set.
     *
     * @param sql           the SQL query. The SQL string must not be ; terminated
     * @param selectionArgs You may include ?s in where clause in the query,
     *                      which will be replaced by the values from selectionArgs. The
     *                      values will be bound as Strings.
     * @return A {@link ICursor} object, which is positioned before the first entry. Note that
     * {@link ICursor}s are not synchronized, see the documentation for more details.
     */
    ICursor rawQuery(String sql, String[] selectionArgs);

    /**
     * Runs the provided SQL and returns a cursor over the result set.
     *
     * @param sql           the SQL query. The SQL string must not be ; terminated
     * @param selectionArgs You may include ?s in where clause in the query,
     *                      which will be replaced by the values from selectionArgs. The
     *                      values will be bound as Strings.
     * @param cancellationSignal A signal to cancel the operation in progress, or null if none.
     * @return A {@link ICursor} object, which is positioned before the first entry. Note that
     * {@link ICursor}s are not synchronized, see the documentation for more details.
     */
    ICursor rawQuery(String sql, String[] selectionArgs,
                     CancellationSignal cancellationSignal);

    /**
     * Runs the provided SQL and returns a cursor over the result set.
     *
     * @param cursorFactory the cursor factory to use, or null for the default factory
     * @param sql           the SQL query. The SQL string must not be ; terminated
     * @param selectionArgs You may include ?s in where clause in the query,
     *                      which will be replaced by the values from selectionArgs. The
     *                      values will be bound as Strings.
     * @param editTable     the name of the first table, which is editable
     * @return A {@link ICursor} object, which is positioned before the first entry. Note that
     * {@link ICursor}s are not synchronized, see the documentation for more details.
     */
    ICursor rawQueryWithFactory(
            ICursorFactory cursorFactory, String sql, String[] selectionArgs,
            String editTable);

    /**
     * Runs the provided SQL and returns a cursor over the result set.
     *
     * @param cursorFactory the cursor factory to use, or null for the default factory
     * @param sql           the SQL query. The SQL string must not be ; terminated
     * @param selectionArgs You may include ?s in where clause in the query,
     *                      which will be replaced by the values from selectionArgs. The
     *                      values will be bound as Strings.
     * @param editTable     the name of the first table, which is editable
     * @param cancellationSignal A signal to cancel the operation in progress, or null if none.
     * @return A {@link ICursor} object, which is positioned before the first entry. Note that
     * {@link ICursor}s are not synchronized, see the documentation for more details.
     */
    ICursor rawQueryWithFactory(
            ICursorFactory cursorFactory, String sql, String[] selectionArgs,
            String editTable, CancellationSignal cancellationSignal);

    /**
     * Inserts one row and returns its row id, or -1 on failure. nullColumnHack names a column to
     * set to NULL when values is empty, because SQL does not allow an insert with no columns.
     */
    long insert(String table, String nullColumnHack, ContentValues values);

    /**
     * Inserts a row, replacing any existing row that conflicts on a unique key. Returns the row
     * id, or -1 on failure.
     */
    long insertOrReplace(String table, String nullColumnHack, ContentValues values);

    /**
     * Like insert, but it throws on failure instead of returning -1. Either exception type may be
     * thrown.
     */
    long insertOrThrow(String table, String nullColumnHack, ContentValues values)
            throws SQLException, com.tencent.wcdb.SQLException;

    /**
     * Inserts a row using the given conflictAlgorithm. Returns the row id, or -1 when nothing was
     * inserted.
     */
    long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues,
                              int conflictAlgorithm);

    /**
     * Replaces a conflicting row, or inserts a new one if there is none. Returns the row id, or -1
     * on failure.
     */
    long replace(String table, String nullColumnHack, ContentValues initialValues);

    /**
     * Like replace, but it throws on failure instead of returning -1.
     */
    long replaceOrThrow(String table, String nullColumnHack, ContentValues initialValues)
            throws SQLException, com.tencent.wcdb.SQLException;

    /**
     * Updates the rows matching whereClause and returns how many rows changed. A null whereClause
     * updates every row.
     */
    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    /**
     * Like update, but it applies the given conflictAlgorithm when a constraint conflict occurs.
     */
    int updateWithOnConflict(String table, ContentValues values, String whereClause,
                             String[] whereArgs, int conflictAlgorithm);

    /**
     * Deletes the rows matching whereClause and returns how many were deleted. A null whereClause
     * deletes every row.
     */
    int delete(String table, String whereClause, String[] whereArgs);

    /**
     * Marks a table as syncable.
     * See {@link #markTableSyncable(String, String, String)}.
     *
     * @param table         the table to mark as syncable.
     * @param deletedTable  the deleted table that corresponds to the syncable table.
     */
    public void markTableSyncable(String table, String deletedTable);

    /**
     * Marks a table as syncable, using a foreign key column that refers to another table.
     *
     * @param table         the table to mark as syncable.
     * @param foreignKey    the column which holds the foreign key.
     * @param updateTable   the table which the foreign key references.
     */
    public void markTableSyncable(String table, String foreignKey, String updateTable);

    /**
     * Close the database.
     */
    void close();

    /**
     * Compiles SQL into a reusable statement. The caller owns the statement and must close it, and
     * may get either exception type for invalid SQL.
     */
    ISQLiteStatement compileStatement(String sql) throws SQLException, com.tencent.wcdb.SQLException;

    /**
     * Begins a transaction in EXCLUSIVE mode.
     * <p>
     * Transactions can be nested.
     * When the outer transaction is ended all of
     * the work done in that transaction and all of the nested transactions will be committed or
     * rolled back. The changes will be rolled back if any transaction is ended without being
     * marked as clean (by calling setTransactionSuccessful). Otherwise they will be committed.
     * </p><p>
     * Here is the standard idiom for transactions:
     * </p>
     *
     * <pre>
     *   db.beginTransaction();
     *   try {
     *     ...
     *     db.setTransactionSuccessful();
     *   } finally {
     *     db.endTransaction();
     *   }
     * </pre>
     */
    void beginTransaction();

    /**
     * Begins a transaction in IMMEDIATE mode.
     * <p>
     * Transactions can be nested.
     * When the outer transaction is ended all of
     * the work done in that transaction and all of the nested transactions will be committed or
     * rolled back. The changes will be rolled back if any transaction is ended without being
     * marked as clean (by calling setTransactionSuccessful). Otherwise they will be committed.
     * </p><p>
     * Here is the standard idiom for transactions:
     * </p>
     *
     * <pre>
     *   db.beginTransactionNonExclusive();
     *   try {
     *     ...
     *     db.setTransactionSuccessful();
     *   } finally {
     *     db.endTransaction();
     *   }
     * </pre>
     */
    void beginTransactionNonExclusive();

    /**
     * Marks the current transaction as successful. Do not do any more database work between
     * calling this and calling endTransaction. Do as little non-database work as possible in that
     * situation too. If any errors are encountered between this and endTransaction the transaction
     * will still be committed.
     *
     * @throws IllegalStateException if the current thread is not in a transaction or the
     *                               transaction is already marked as successful.
     */
    void setTransactionSuccessful();

    /**
     * Ends a transaction. If the transaction has been marked as successful then all of the work
     * done in that transaction will be committed. If the transaction has not been marked as
     * successful then the work will be rolled back. Once a transaction has been ended the database
     * is free to perform other operations.
     */
    void endTransaction();

    /**
     * Whether the current thread has a transaction pending.
     *
     * @return True if the current thread is in a transaction.
     */
    boolean inTransaction();

    /**
     * Starts an EXCLUSIVE transaction whose begin, commit and rollback events go to the listener.
     * It follows the same begin, mark-successful and end idiom as beginTransaction.
     */
    void beginTransactionWithListener(ISQLiteTransactionListener transactionListener);

    /**
     * Starts an IMMEDIATE transaction with a listener. Use this form when write-ahead logging is
     * enabled, so readers are not blocked.
     */
    void beginTransactionWithListenerNonExclusive(ISQLiteTransactionListener transactionListener);

    /**
     * Convenience method to execute a single SQL statement
     *
     * @param sql the SQL statement to be executed.
     */
    void execSQL(String sql) throws SQLException, com.tencent.wcdb.SQLException;

    /**
     * Convenience method to execute a single SQL statement
     *
     * @param sql      the SQL statement to be executed.
     * @param bindArgs the arguments to bind to the statement.
     */
    void execSQL(String sql, Object[] bindArgs) throws SQLException, com.tencent.wcdb.SQLException;

    /**
     * Checks that the given SQL statement is valid without executing it.
     *
     * @param sql                the SQL statement to validate.
     * @param cancellationSignal A signal to cancel the operation in progress, or null if none.
     */
    void validateSql(String sql, CancellationSignal cancellationSignal);

    /**
     * Obtain all attached databases.
     *
     * @return A list of pairs: first - the name of the database;
     * second - the file name of the database.
     */
    List<Pair<String, String>> getAttachedDbs();

    /**
     * Whether the database is locked by the current thread.
     *
     * @return True if the current thread holds the database lock.
     */
    boolean isDbLockedByCurrentThread();

    /**
     * Whether the database is locked by another thread.
     *
     * @return True if another thread holds the database lock.
     */
    boolean isDbLockedByOtherThreads();

    /**
     * Whether the main database of this <code>SQLiteDatabase</code> is opened read-only.
     *
     * @return True if the main database is opened read-only. Otherwise false.
     */
    boolean isReadOnly();

    /**
     * Whether the database is open.
     *
     * @return True if the database is open. Otherwise false.
     */
    boolean isOpen();

    /**
     * Conducts the check over the database to assert it is not corrupt.
     *
     * @return {@code true} if no integrity issue has been found.
     */
    boolean isDatabaseIntegrityOk();

    /**
     * Gets database page size.
     *
     * @return the database page size in bytes.
     */
    long getPageSize();

    /**
     * Set database page size.
     *
     * @param numBytes the database page size. Must be power of 2, and between 512 and 32768
     */
    void setPageSize(long numBytes);

    /**
     * Sets whether foreign key constraints are enabled for the database.
     *
     * @param enable True if foreign key constraints are enabled, false otherwise.
     */
    void setForeignKeyConstraintsEnabled(boolean enable);

    /**
     * This method enables parallel execution of queries from multiple threads on the same database.
     * <p>
     * Writers should use {@link #beginTransactionNonExclusive()} or
     * {@link #beginTransactionWithListenerNonExclusive(ISQLiteTransactionListener)}
     * to start a transaction.
     * </p>
     *
     * @return {@code true} if write-ahead logging was enabled, otherwise {@code false}.
     * @see #disableWriteAheadLogging()
     */
    boolean enableWriteAheadLogging();

    /**
     * This method disables the features enabled by {@link #enableWriteAheadLogging()}.
     */
    void disableWriteAheadLogging();

    /**
     * Whether database in WAL or not.
     *
     * @return boolean - return true if WAL has been enabled via a previous call to
     * {@link #enableWriteAheadLogging()}.
     */
    boolean isWriteAheadLoggingEnabled();

    /**
     * Gets the database version.
     *
     * @return The database version.
     */
    int getVersion();

    /**
     * Sets the database version.
     *
     * @param version The database version.
     */
    void setVersion(int version);

    /**
     * Whether the database version is lower than the given one.
     *
     * @param newVersion The version to compare with.
     * @return True if an upgrade is needed.
     */
    boolean needUpgrade(int newVersion);

    /**
     * Gets the maximum size the database may grow to.
     *
     * @return The new maximum database size.
     */
    long getMaximumSize();

    /**
     * Sets the maximum size the database will grow to. The maximum size cannot
     * be set below the current size.
     *
     * @param numBytes the maximum database size, in bytes
     * @return the new maximum database size
     */
    long setMaximumSize(long numBytes);

    /**
     * Temporarily ends the current transaction to let other threads run, if the
     * database is contended.
     * <p>
     * Caution: if the transaction is yielded, it will be ended, and a new transaction will be
     * created. If you have locks held in the current transactions, they must be released in
     * {@link ISQLiteTransactionListener#onCommit()} and
     * {@link ISQLiteTransactionListener#onRollback()}. You have to recover the states in
     * {@link ISQLiteTransactionListener#onBegin()}.
     * </p>
     *
     * @return true if the transaction was yielded
     */
    boolean yieldIfContended();

    /**
     * Temporarily ends the current transaction to let other threads run, if the
     * database is contended.
     *
     * @return true if the transaction yielded
     */
    boolean yieldIfContendedSafely();

    /**
     * Temporarily ends the current transaction to let other threads run, if the
     * database is contended, and sleeps for the given delay afterwards.
     *
     * @param sleepAfterYieldDelay sleep time after yield
     * @return true if the transaction yields
     */
    boolean yieldIfContendedSafely(long sleepAfterYieldDelay);

    /**
     * Return the database path associated with this object.
     *
     * @return The path of database
     */
    String getPath();

    /**
     * Gets synced tables.
     *
     * @return A map containing the tables marked as syncable.
     */
    Map<String, String> getSyncedTables();

    /**
     * Sets the locale for this database.
     *
     * @param locale The new locale.
     */
    void setLocale(Locale locale);

    /**
     * Sets whether the database uses locking.
     *
     * @param enable whether to enable locking
     */
    void setLockingEnabled(boolean enable);

    /**
     * Limits the maximum number of cached compiled SQL in statement cache.
     *
     * @param maxCachedSqlSize The maximum number of SQLs to be cached.
     */
    void setMaxSqlCacheSize(int maxCachedSqlSize);

    /**
     * Creates cursors for the queryWithFactory and rawQueryWithFactory methods. Passing this
     * factory lets a caller return its own cursor type.
     */
    interface ICursorFactory {
        /**
         * Builds the cursor for one query. The driver passed in must receive that cursor's
         * lifecycle events.
         */
        ICursor newCursor(ISQLiteDatabase db, ISQLiteCursorDriver masterQuery, String editTable,
                          ISQLiteQuery query);
    }
}
