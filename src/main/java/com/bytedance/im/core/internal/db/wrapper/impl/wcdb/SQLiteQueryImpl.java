/*
 * Wraps a WCDB SQLiteProgram behind ISQLiteQuery and exposes only its string form, through
 * toString.
 */
package com.bytedance.im.core.internal.db.wrapper.impl.wcdb;

import com.bytedance.im.core.internal.db.wrapper.ISQLiteQuery;
import com.tencent.wcdb.database.SQLiteProgram;

public class SQLiteQueryImpl implements ISQLiteQuery{

    private SQLiteProgram sqLiteQuery;

    public SQLiteQueryImpl(SQLiteProgram sqLiteQuery) {
        this.sqLiteQuery = sqLiteQuery;
    }

    @Override
    public String toString() {
        return sqLiteQuery.toString();
    }
}
