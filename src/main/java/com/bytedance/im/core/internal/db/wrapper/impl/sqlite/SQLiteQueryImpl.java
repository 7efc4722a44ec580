/*
 * Wraps a platform SQLiteQuery so it can reach an ICursorFactory as an ISQLiteQuery; toString
 * forwards to the wrapped query.
 */
package com.bytedance.im.core.internal.db.wrapper.impl.sqlite;

import android.database.sqlite.SQLiteQuery;

import com.bytedance.im.core.internal.db.wrapper.ISQLiteQuery;

public class SQLiteQueryImpl implements ISQLiteQuery {

    private SQLiteQuery sqLiteQuery;

    public SQLiteQueryImpl(SQLiteQuery sqLiteQuery) {
        this.sqLiteQuery = sqLiteQuery;
    }

    @Override
    public String toString() {
        return sqLiteQuery.toString();
    }

}
