package com.quasavex.nest.a;

import android.content.Context;

import com.quasavex.nest.NestSettings;
import com.quasavex.nest.interfaces.SendPolicy;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Records a custom event (id, label, properties, duration, time; public or not); sent at once under REALTIME. */
public class h implements Runnable {
    private final Context context;
    private final JSONObject record = new JSONObject();

    public h(Context context, String eventId, String label, Map<String, String> params, int acc, long time) {
        this(context, eventId, label, params, acc, time, false);
    }

    public h(Context context, String eventId, String label, Map<String, String> params, int acc, long time,
            boolean isPublic) {
        this.context = context;
        try {
            record.put("type", "event").put("event_id", eventId).put("label", label)
                    .put("params", params == null ? null : new JSONObject(params)).put("acc", acc)
                    .put("time", time).put("public", isPublic);
        } catch (JSONException ex) {
            com.quasavex.nest.c.b.c("NestAgent", "event: " + ex.getMessage());
        }
    }

    @Override
    public void run() {
        e.a(record);
        if (NestSettings.sendPolicy == SendPolicy.REALTIME) {
            new l(context).run();
        }
    }
}
