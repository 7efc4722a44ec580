package com.quasavex.nest.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** The agent's notices to the user (e.g. no network), shown unless turned off. */
public class f {
    private static boolean enabled = true;

    public static void a(boolean enable) {
        enabled = enable;
    }

    public static void a(final Context context, final String msg) {
        if (enabled && context != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
