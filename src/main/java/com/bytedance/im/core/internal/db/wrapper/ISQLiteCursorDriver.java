package com.bytedance.im.core.internal.db.wrapper;

/**
 * Links a cursor to the query that produced it. The cursor reports its requery, deactivate and
 * close events back through this driver, so each cursor should call cursorClosed once when it is
 * released.
 */
public interface ISQLiteCursorDriver {

    /**
     * Executes a SQL statement and calls the specified cursor factory to
     * generate a cursor.
     *
     * @param factory The cursor factory to generate the query's cursor.
     * @param bindArgs The arguments to bind, if any, or null if none.
     * @return The cursor.
     */
    ICursor query(ISQLiteDatabase.ICursorFactory factory, String[] bindArgs);

    /**
     * Sets arguments to substitute into the query after it has been compiled
     * but prior to being executed.
     *
     * @param bindArgs Array of string arguments, or null to clear them
     */
    void setBindArguments(String[] bindArgs);

    /**
     * Called by a cursor when it has been requeried.
     *
     * @param cursor Cursor that was requeried.
     */
    void cursorRequeried(ICursor cursor);

    /**
     * Called by a cursor when it has been deactivated.
     */
    void cursorDeactivated();

    /**
     * Called by a cursor when it is closed and its resources are about to be released.
     */
    void cursorClosed();
}
