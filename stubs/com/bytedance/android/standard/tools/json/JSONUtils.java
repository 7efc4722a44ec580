// Stand-in for the maker's JSON utility: text to JSONObject, null when it is not a JSON object.
package com.bytedance.android.standard.tools.json;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSONUtils {
    private JSONUtils() {
    }

    public static JSONObject parseJsonObject(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
