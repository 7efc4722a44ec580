package com.quasavex.nest.c;

import android.util.Log;

import com.quasavex.nest.NestSettings;

/** The agent's log: debug (a) and info (b) lines only in debug mode, errors (c) always. */
public class b {
    public static void a(String tag, String msg) {
        if (NestSettings.debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void b(String tag, String msg) {
        if (NestSettings.debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void c(String tag, String msg) {
        Log.e(tag, msg);
    }
}
