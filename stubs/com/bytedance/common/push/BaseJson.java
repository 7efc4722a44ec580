// Stand-in for the push SDK's JSON base: puts values into an event's parameters without throwing.
package com.bytedance.common.push;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseJson {
    protected void add(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    protected void add(JSONObject json, String key, long value) {
        put(json, key, value);
    }

    protected void add(JSONObject json, String key, int value) {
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
