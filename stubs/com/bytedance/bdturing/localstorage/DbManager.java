// Stand-in for the captcha SDK's event store: queued rows per table, kept while the app runs.
package com.bytedance.bdturing.localstorage;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class DbManager {
    private static final DbManager INSTANCE = new DbManager();
    private final Map<String, ArrayDeque<String>> tables = new HashMap<>();

    public static DbManager getInstance() {
        return INSTANCE;
    }

    public synchronized void insert(String table, String data) {
        tables.computeIfAbsent(table, t -> new ArrayDeque<>()).addLast(data);
    }

    /** The oldest row of the table, removed; null when the table is empty. */
    public synchronized String queryAndDelete(String table) {
        ArrayDeque<String> rows = tables.get(table);
        return rows == null ? null : rows.pollFirst();
    }
}
