package com.quasavex.assistantphone.utils;

import android.util.Log;

/** The app's log calls: each level hands on to android.util.Log under the caller's tag. */
public final class Logs {
    private Logs() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i("Logs", String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /** Logs a message longer than logcat's line limit in 4000-character pieces. */
    public static void debugLarge(String tag, String msg) {
        String text = String.valueOf(msg);
        for (int i = 0; i < text.length(); i += 4000) {
            Log.d(tag, text.substring(i, Math.min(text.length(), i + 4000)));
        }
    }
}
