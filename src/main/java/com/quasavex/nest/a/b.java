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
            if (config.has(NestSettings.k)) {
                sp.a(NestSettings.k, config.getInt(NestSettings.k));
            }
            if (config.has(NestSettings.l)) {
                sp.a(NestSettings.l, config.getLong(NestSettings.l));
            }
        } catch (JSONException ex) {
            com.quasavex.nest.c.b.c("NestAgent", "config: " + ex.getMessage());
        }
    }
}
