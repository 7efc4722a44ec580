package com.quasavex.nest.a;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/** Sends the kept records (or only the public events) to the report server and drops those it took. */
public class l implements Runnable {
    private final boolean publicOnly;

    public l(Context context) {
        this(context, false);
    }

    public l(Context context, boolean publicOnly) {
        this.publicOnly = publicOnly;
    }

    @Override
    public void run() {
        JSONArray records = e.a();
        JSONArray send = new JSONArray();
        JSONArray keep = new JSONArray();
        for (int n = 0; n < records.length(); n++) {
            JSONObject record = records.optJSONObject(n);
            (publicOnly && !record.optBoolean("public") ? keep : send).put(record);
        }
        if (send.length() > 0 && com.quasavex.nest.c.a.a("/log", send.toString()) != null) {
            e.a(keep);
        }
    }
}
