package com.quasavex.nest.a;

import android.content.Context;

import com.quasavex.nest.NestAgent;

import org.json.JSONException;
import org.json.JSONObject;

/** Marks a page's start (type 0) or end (type PAGE_END); the end records the page with the time spent on it. */
public class j implements Runnable {
    public static final int PAGE_END = 1;
    private final com.quasavex.nest.c.e sp;
    private final String page;
    private final long time;
    private final int type;

    public j(Context context, String page, long time, int type) {
        this.sp = new com.quasavex.nest.c.e(context);
        this.page = page;
        this.time = time;
        this.type = type;
    }

    @Override
    public void run() {
        if (!NestAgent.openPathControl) {
            return;
        }
        if (type != PAGE_END) {
            sp.a("page_" + page, time);
            return;
        }
        long start = sp.b("page_" + page, time);
        sp.a("page_" + page);
        try {
            e.a(new JSONObject().put("type", "page").put("page", page).put("start", start)
                    .put("duration", time - start).put("from", sp.b("fromPage", "")));
        } catch (JSONException ex) {
            com.quasavex.nest.c.b.c("NestAgent", "page: " + ex.getMessage());
        }
        sp.a("fromPage", page);
    }
}
