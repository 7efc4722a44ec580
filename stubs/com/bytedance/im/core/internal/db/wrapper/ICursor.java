// Stand-in for the IM SDK's cursor wrapper over the framework or WCDB cursor.
package com.bytedance.im.core.internal.db.wrapper;

public interface ICursor {
    /** The wrapped cursor object. */
    Object getCursor();

    boolean moveToNext();

    boolean moveToFirst();

    int getCount();

    int getColumnIndex(String columnName);

    int getInt(int columnIndex);

    long getLong(int columnIndex);

    String getString(int columnIndex);

    void close();
}
