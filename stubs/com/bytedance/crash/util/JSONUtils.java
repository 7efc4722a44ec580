// Stand-in for the crash SDK's JSON helpers.
package com.bytedance.crash.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JSONUtils {
    public static void jsonPutWithCatch(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static boolean jsonArrayEmpty(JSONObject json, String key) {
        JSONArray array = json != null ? json.optJSONArray(key) : null;
        return array == null || array.length() == 0;
    }
}
