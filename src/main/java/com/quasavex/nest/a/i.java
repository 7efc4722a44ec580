package com.quasavex.nest.a;

import android.content.Context;

import com.quasavex.nest.NestSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records a resume (type 0, with the location) or pause (type 1) of a page; a resume more than the session length
 * after the last pause starts a new session.
 */
public class i implements Runnable {
    private final com.quasavex.nest.c.e sp;
    private final String address;
    private final long time;
    private final int type;

    public i(Context context, String address, long time, int type) {
        this.sp = new com.quasavex.nest.c.e(context);
        this.address = address;
        this.time = time;
        this.type = type;
    }

    @Override
    public void run() {
        long session = sp.b("session_id", 0L);
        if (type == 0 && (session == 0L || time - sp.b("last_pause", 0L) > NestSettings.sessionContinueMillis)) {
            session = time;
            sp.a("session_id", session);
        }
        if (type == 1) {
            sp.a("last_pause", time);
        }
        try {
            e.a(new JSONObject().put("type", type == 0 ? "resume" : "pause").put("session", session)
                    .put("address", address).put("time", time));
        } catch (JSONException ex) {
            com.quasavex.nest.c.b.c("NestAgent", "session: " + ex.getMessage());
        }
    }
}
