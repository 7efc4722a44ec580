// Stand-in for the maker's settings framework JSON helper: reads a flag that the server may send as boolean, number or text.
package com.bytedance.news.common.settings.internal;

import org.json.JSONObject;

public class JsonUtil {
    public static boolean optBoolean(JSONObject json, String key) {
        Object value = json == null ? null : json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            return "true".equalsIgnoreCase((String) value) || "1".equals(value);
        }
        return false;
    }
}
