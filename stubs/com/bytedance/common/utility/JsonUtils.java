// Stand-in for the common utility library's JSON helpers.
package com.bytedance.common.utility;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /** Puts a value, ignoring a key or value JSON refuses. */
    public static void optPut(JSONObject json, String key, Object value) {
        if (json == null || key == null) return;
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
