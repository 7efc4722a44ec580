package com.quasavex.nest.a;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends an error report; one that can't be sent is kept with the records. */
public class c {
    public c(Context context) {
    }

    public void a(String error) {
        try {
            JSONObject record = new JSONObject().put("type", "error").put("error", error)
                    .put("time", System.currentTimeMillis());
            if (com.quasavex.nest.c.a.a("/error", record.toString()) == null) {
                e.a(record);
            }
        } catch (JSONException ex) {
            com.quasavex.nest.c.b.c("NestAgent", "error report: " + ex.getMessage());
        }
    }
}
