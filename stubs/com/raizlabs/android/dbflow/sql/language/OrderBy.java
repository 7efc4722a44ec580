// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by a registry): ORDER BY a column.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class OrderBy {
    private final String column;
    private boolean ascending = true;

    private OrderBy(String column) {
        this.column = column;
    }

    public static OrderBy fromProperty(IProperty property) {
        return new OrderBy(property.getQuery());
    }

    public OrderBy descending() {
        ascending = false;
        return this;
    }

    String getQuery() {
        return column + (ascending ? " ASC" : " DESC");
    }
}
