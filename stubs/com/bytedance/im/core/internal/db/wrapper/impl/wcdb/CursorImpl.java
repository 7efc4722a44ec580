// Stand-in for the IM SDK's ICursor over a WCDB cursor; every call hands on to it.
package com.bytedance.im.core.internal.db.wrapper.impl.wcdb;

import com.bytedance.im.core.internal.db.wrapper.ICursor;

public class CursorImpl implements ICursor {
    private final com.tencent.wcdb.Cursor mCursor;

    public CursorImpl(com.tencent.wcdb.Cursor cursor) {
        mCursor = cursor;
    }

    @Override
    public Object getCursor() {
        return mCursor;
    }

    @Override
    public boolean moveToNext() {
        return mCursor != null && mCursor.moveToNext();
    }

    @Override
    public boolean moveToFirst() {
        return mCursor != null && mCursor.moveToFirst();
    }

    @Override
    public int getCount() {
        return mCursor == null ? 0 : mCursor.getCount();
    }

    @Override
    public int getColumnIndex(String columnName) {
        return mCursor.getColumnIndex(columnName);
    }

    @Override
    public int getInt(int columnIndex) {
        return mCursor.getInt(columnIndex);
    }

    @Override
    public long getLong(int columnIndex) {
        return mCursor.getLong(columnIndex);
    }

    @Override
    public String getString(int columnIndex) {
        return mCursor.getString(columnIndex);
    }

    @Override
    public void close() {
        if (mCursor != null) {
            mCursor.close();
        }
    }
}
