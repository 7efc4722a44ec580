// Stand-in for the growth SDK's JSON helpers that never throw.
package com.bytedance.ug.sdk.deeplink.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
    public static String safeOptString(JSONObject json, String key) {
        return json == null ? null : json.optString(key);
    }

    public static void safePutString(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    public static void safePutLong(JSONObject json, String key, long value) {
        put(json, key, value);
    }

    public static void safePutJSONObject(JSONObject json, String key, JSONObject value) {
        put(json, key, value);
    }

    private static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
