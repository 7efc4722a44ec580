package com.quasavex.nest.a;

import android.content.Context;

import com.quasavex.nest.a_2;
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
            if (config.has(a_2.k)) {
                sp.a(a_2.k, config.getInt(a_2.k));
            }
            if (config.has(a_2.l)) {
                sp.a(a_2.l, config.getLong(a_2.l));
            }
        } catch (JSONException ex) {
            com.quasavex.nest.c.b.c("NestAgent", "config: " + ex.getMessage());
        }
    }
}
