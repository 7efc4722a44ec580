package com.bytedance.im.core.internal.db.wrapper;

import android.os.ParcelFileDescriptor;

/**
 * A pre-compiled statement against a {@link ISQLiteDatabase} that can be reused.
 * <p>
 * The statement reuses all of the work that was done to compile (parse, analyze,
 * generate bytecode) the SQL statement.  This can be a very significant savings, especially
 * for short statements that are called repeatedly.
 * </p><p>
 * For best performance
 * <ul>
 * <li>Don't leak active statement objects.</li>
 * <li>Avoid preparing statements with SQL code that is constantly changing.
 *     For example, avoid {@code "SELECT * FROM table WHERE row = " + i}.
 *     In the extreme case, a new statement must be prepared each time
 *     if the SQL code is different each time, but you can have free-standing
 *     wildcards {@code '?'} that are replaced by values later.</li>
 * </ul>
 * </p>
 */
public interface ISQLiteStatement {

    /**
     * Execute this SQL statement, if the number of rows affected by execution of this SQL
     * statement is of any importance to the caller - for example, UPDATE / DELETE SQL statements.
     *
     * @return the number of rows affected by this SQL statement execution.
     */
    int executeUpdateDelete();

    /**
     * Execute this SQL statement and return the ID of the row inserted due to this call.
     * The SQL statement should be an INSERT for this to be a useful call.
     *
     * @return the row ID of the last row inserted, if this insert is successful. -1 otherwise.
     */
    long executeInsert();

    /**
     * Binds the given Strings to the statement, one per index.
     *
     * @param bindArgs the String values to bind.
     */
    void bindAllArgsAsStrings(String[] bindArgs);

    /**
     * Close and release this program and all resources allocated to it.
     */
    void close();

    /**
     * Execute this SQL statement.
     */
    void execute();

    /**
     * Bind a long value to this statement. The value remains bound until
     * {@link #clearBindings} is called.
     *
     * @param sqlIndex The 1-based index to bind.
     * @param value    The value to bind.
     */
    void bindLong(int sqlIndex, long value);

    /**
     * Bind an double value to this statement. The value remains bound until
     * {@link #clearBindings} is called.
     *
     * @param sqlIndex The 1-based index to bind.
     * @param value    The value to bind.
     */
    void bindDouble(int sqlIndex, double value);

    /**
     * Bind a String value to this statement. The value remains bound until
     * {@link #clearBindings} is called.
     *
     * @param sqlIndex The 1-based index to bind.
     * @param value    The value to bind, must not be null.
     */
    void bindString(int sqlIndex, String value);

    /**
     * Runs a query whose first row and column is a blob, and returns it as a file descriptor. The
     * caller must close the descriptor.
     */
    ParcelFileDescriptor simpleQueryForBlobFileDescriptor();

    /**
     * Bind a byte array value to this statement. The value remains bound until
     * {@link #clearBindings} is called.
     *
     * @param sqlIndex The 1-based index to bind.
     * @param value    The value to bind, must not be null.
     */
    void bindBlob(int sqlIndex, byte[] value);

    /**
     * Clears all existing bindings. Unset bindings are treated as NULL.
     */
    void clearBindings();

    /**
     * Return a long value from the database.  Only valid for queries.
     * Returns the first long value of the first row.
     *
     * @return the result
     */
    long simpleQueryForLong();

    /**
     * Conducts query and returns the string value from the first row.
     *
     * @return The String value of the first row.
     */
    String simpleQueryForString();
}
