// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by a registry): one condition of a WHERE clause; values go in as parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
