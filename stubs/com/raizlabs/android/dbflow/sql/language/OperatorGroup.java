// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by a registry): conditions joined by AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> operators = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator operator) {
        operators.add(operator);
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        for (int i = 0; i < operators.size(); i++) {
            if (i > 0) {
                query.append(" AND ");
            }
            query.append('(');
            operators.get(i).appendConditionToQuery(query, args);
            query.append(')');
        }
    }
}
