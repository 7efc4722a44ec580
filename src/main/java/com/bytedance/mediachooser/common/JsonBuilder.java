/*
 * Builds one JSONObject through chained put calls, each returning the builder itself. create hands
 * back that same live object rather than a copy, so puts after create still change it. On
 * JSONException the stack trace is printed and the key is removed, which also drops any earlier
 * value under that key.
 */
package com.bytedance.mediachooser.common;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

    private JSONObject mJsonObject;

    public JsonBuilder() {
        mJsonObject = new JSONObject();
    }

    public JSONObject create() {
        return mJsonObject;
    }

    public JsonBuilder put(String key, boolean value) {
        try {
            mJsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            mJsonObject.remove(key);
        }
        return this;
    }

    public JsonBuilder put(String key, int value) {
        try {
            mJsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            mJsonObject.remove(key);
        }
        return this;
    }

    public JsonBuilder put(String key, long value) {
        try {
            mJsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            mJsonObject.remove(key);
        }
        return this;
    }

    /**
     * org.json rejects NaN and infinite doubles, so put("r", 1.0).put("r", Double.NaN) ends with
     * no "r" entry at all.
     */
    public JsonBuilder put(String key, double value) {
        try {
            mJsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            mJsonObject.remove(key);
        }
        return this;
    }

    public JsonBuilder put(String key, Object object) {
        try {
            mJsonObject.put(key, object);
        } catch (JSONException e) {
            e.printStackTrace();
            mJsonObject.remove(key);
        }
        return this;
    }

}
