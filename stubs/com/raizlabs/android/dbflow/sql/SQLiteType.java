// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by a registry): SQLite column types.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER,
    REAL,
    TEXT,
    BLOB
}
