package com.quasavex.assistantphone.net.forum;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Reads a forum OAuth answer (a JSON object) into a Bundle of its fields as text; an unreadable answer gives an empty Bundle. */
public final class BundleParser {
    private BundleParser() {
    }

    public static Bundle parse(String response) {
        Bundle values = new Bundle();
        try {
            JSONObject json = new JSONObject(response);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.putString(key, json.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return values;
    }
}
