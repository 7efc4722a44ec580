// Stand-in for the web core SDK's settings (the web core is not rebuilt here): values by key, none pushed here, so
// every key reads its default.
package com.bytedance.lynx.webview.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Setting {
    private static final Setting INSTANCE = new Setting();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static Setting getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /** Takes every value of a pushed settings JSON. */
    public void updateConcurrentHashMap(org.json.JSONObject json) {
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, json.opt(key));
        }
    }

    public boolean getBooleanByKey(String key) {
        return getBooleanByKey(key, false);
    }

    public boolean getBooleanByKey(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int getIntByKey(String key) {
        return getIntByKey(key, 0);
    }

    public int getIntByKey(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public String getStringByKey(String key) {
        Object v = values.get(key);
        return v == null ? null : v.toString();
    }

    public String getStringByKey(String key, String defaultValue) {
        String v = getStringByKey(key);
        return v == null ? defaultValue : v;
    }
}
