// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by a registry): builds and runs a query on one table; WHERE values are bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class From<T> {
    private final Class<T> table;
    private final boolean count;
    private final OperatorGroup where = OperatorGroup.clause();
    private OrderBy orderBy;
    private int limit = -1;
    private int offset = -1;

    From(Class<T> table, boolean count) {
        this.table = table;
        this.count = count;
    }

    public From<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return this;
    }

    public From<T> orderBy(OrderBy orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public From<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    private FlowCursor query(DatabaseWrapper database) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder(count ? "SELECT COUNT(*) FROM " : "SELECT * FROM ").append(adapter.getTableName());
        StringBuilder condition = new StringBuilder();
        where.appendConditionToQuery(condition, args);
        if (condition.length() > 0) {
            sql.append(" WHERE ").append(condition);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy.getQuery());
        }
        if (limit >= 0 || offset >= 0) {
            sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(Math.max(offset, 0));
        }
        return database.rawQuery(sql.toString(), args.toArray(new String[0]));
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> result = new ArrayList<>();
        try (FlowCursor cursor = query(adapter.getDatabase())) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                result.add(model);
            }
        }
        return result;
    }

    public T querySingle() {
        limit = 1;
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean hasData(DatabaseWrapper database) {
        try (FlowCursor cursor = query(database)) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }
}
