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

    protected void add(JSONObject json, String key, boolean value) {
        put(json, key, value);
    }

    protected void add(JSONObject json, String key, JSONObject value) {
        put(json, key, value);
    }

    /** Copies every key of from into json. */
    protected void add(JSONObject json, JSONObject from) {
        if (from == null) {
            return;
        }
        java.util.Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(json, key, from.opt(key));
        }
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
