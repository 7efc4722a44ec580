package com.quasavex.nest.a;

import android.content.Context;
import android.text.TextUtils;

import com.quasavex.nest.NestSettings;
import com.quasavex.nest.c.e;

import org.json.JSONException;
import org.json.JSONObject;

/** Fetches the report server's address (its "url") and keeps it in the preferences. */
public class f {
    private final Context context;

    public f(Context context) {
        this.context = context;
    }

    public void a() {
        String answer = com.quasavex.nest.c.a.a("/address", null);
        if (answer == null) {
            return;
        }
        try {
            String url = new JSONObject(answer).optString("url");
            if (!TextUtils.isEmpty(url)) {
                new e(context).a(NestSettings.REPORT_URL_KEY, url);
            }
        } catch (JSONException ex) {
            com.quasavex.nest.c.b.c("NestAgent", "address: " + ex.getMessage());
        }
    }
}
