package com.quasavex.nest.a;

import android.content.Context;

import com.quasavex.nest.NestSettings;
import com.quasavex.nest.c.e;

import org.json.JSONException;
import org.json.JSONObject;

/** Fetches the online config (send policy code, send interval) and keeps it in the preferences. */
public class b {
    private final Context context;

    public b(Context context) {
        this.context = context;
    }

    public void a() {
        String answer = com.quasavex.nest.c.a.a("/config", null);
        if (answer == null) {
            return;
        }
        try {
            JSONObject config = new JSONObject(answer);
            e sp = new e(context);
            if (config.has(NestSettings.SEND_POLICY_KEY)) {
                sp.a(NestSettings.SEND_POLICY_KEY, config.getInt(NestSettings.SEND_POLICY_KEY));
            }
            if (config.has(NestSettings.SEND_INTERVAL_KEY)) {
                sp.a(NestSettings.SEND_INTERVAL_KEY, config.getLong(NestSettings.SEND_INTERVAL_KEY));
            }
        } catch (JSONException ex) {
            com.quasavex.nest.c.b.c("NestAgent", "config: " + ex.getMessage());
        }
    }
}
