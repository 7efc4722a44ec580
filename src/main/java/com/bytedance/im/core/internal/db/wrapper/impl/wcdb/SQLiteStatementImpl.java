/*
 * Adapts a WCDB SQLiteStatement to ISQLiteStatement, passing binding, execution and single-value
 * queries to the wrapped statement one call at a time. Bound values stay on the statement across
 * executions until clearBindings is called.
 */
package com.bytedance.im.core.internal.db.wrapper.impl.wcdb;

import android.os.ParcelFileDescriptor;

import com.bytedance.im.core.internal.db.wrapper.ISQLiteStatement;
import com.tencent.wcdb.database.SQLiteStatement;

public class SQLiteStatementImpl implements ISQLiteStatement {

    private SQLiteStatement sqLiteStatement;

    public SQLiteStatementImpl(SQLiteStatement sqLiteStatement) {
        this.sqLiteStatement = sqLiteStatement;
    }

    /**
     * Binds the strings in array order, starting at placeholder index 1.
     */
    @Override
    public void bindAllArgsAsStrings(String[] bindArgs) {
        sqLiteStatement.bindAllArgsAsStrings(bindArgs);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        sqLiteStatement.bindBlob(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        sqLiteStatement.bindDouble(index, value);
    }

    /**
     * Indices are 1-based, matching SQLite's placeholder numbering, in every bind method.
     */
    @Override
    public void bindLong(int index, long value) {
        sqLiteStatement.bindLong(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        sqLiteStatement.bindString(index, value);
    }

    @Override
    public void clearBindings() {
        sqLiteStatement.clearBindings();
    }

    @Override
    public void close() {
        sqLiteStatement.close();
    }

    @Override
    public void execute() {
        sqLiteStatement.execute();
    }

    /**
     * Returns the row ID of the inserted row, or -1 if the insert failed.
     */
    @Override
    public long executeInsert() {
        return sqLiteStatement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        // Returns the number of rows the UPDATE or DELETE changed.
        return sqLiteStatement.executeUpdateDelete();
    }

    @Override
    public ParcelFileDescriptor simpleQueryForBlobFileDescriptor() {
        return null;
    }

    /**
     * Reads the first column of the first result row; a query that returns no rows throws instead
     * of returning a default.
     */
    @Override
    public long simpleQueryForLong() {
        return sqLiteStatement.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        return sqLiteStatement.simpleQueryForString();
    }
}
