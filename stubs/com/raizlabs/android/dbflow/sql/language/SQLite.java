// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by a registry): entry point of the query builder.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {
    public static Select selectCountOf() {
        return new Select(true);
    }

    public static Operator op(String column, Object value) {
        return new Operator(column, value);
    }
}
