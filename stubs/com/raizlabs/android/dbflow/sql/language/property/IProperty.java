// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by a registry): a column usable in queries.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    String getQuery();
}
