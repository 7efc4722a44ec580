/*
 * Adapts a platform SQLiteStatement to ISQLiteStatement, forwarding each bind, execute and
 * simple-query call unchanged to the wrapped statement. A caller binds arguments by 1-based index
 * and then executes. clearBindings lets the same compiled statement be reused, and close releases
 * it.
 */
package com.bytedance.im.core.internal.db.wrapper.impl.sqlite;

import android.database.sqlite.SQLiteStatement;
import android.os.ParcelFileDescriptor;

import com.bytedance.im.core.internal.db.wrapper.ISQLiteStatement;

public class SQLiteStatementImpl implements ISQLiteStatement {

    /**
     * Wrapped compiled statement; never reassigned after construction.
     */
    private SQLiteStatement sqLiteStatement;

    public SQLiteStatementImpl(SQLiteStatement sqLiteStatement) {
        this.sqLiteStatement = sqLiteStatement;
    }

    @Override
    public void bindAllArgsAsStrings(String[] bindArgs) {
        // Binds bindArgs[0] to index 1, bindArgs[1] to index 2, and so on.
        sqLiteStatement.bindAllArgsAsStrings(bindArgs);
    }

    @Override
    public void bindBlob(int index, byte[] blob) {
        // The platform rejects a null blob with IllegalArgumentException.
        sqLiteStatement.bindBlob(index, blob);
    }

    @Override
    public void bindDouble(int index, double value) {
        sqLiteStatement.bindDouble(index, value);
    }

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

    @Override
    public long executeInsert() {
        // Returns the row ID of the inserted row, or -1 if no row was inserted.
        return sqLiteStatement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        // Returns the number of rows the UPDATE or DELETE changed.
        return sqLiteStatement.executeUpdateDelete();
    }

    @Override
    public ParcelFileDescriptor simpleQueryForBlobFileDescriptor() {
        return sqLiteStatement.simpleQueryForBlobFileDescriptor();
    }

    @Override
    public long simpleQueryForLong() {
        // Reads the first column of the first row and throws SQLiteDoneException when the query
        // returns no rows.
        return sqLiteStatement.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        return sqLiteStatement.simpleQueryForString();
    }
}
