package com.quasavex.nest.a;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** Keeps each uncaught crash with the records, then hands it to the handler that was there before. */
public class d implements Thread.UncaughtExceptionHandler {
    private static final d INSTANCE = new d();
    private Thread.UncaughtExceptionHandler previous;

    public static d a() {
        return INSTANCE;
    }

    public void a(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            e.a(new JSONObject().put("type", "error").put("error", Log.getStackTraceString(error))
                    .put("time", System.currentTimeMillis()));
        } catch (JSONException ex) {
            com.quasavex.nest.c.b.c("NestAgent", "crash record: " + ex.getMessage());
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
