// Stand-in for the push SDK's logger: hands lines on to logcat.
package com.bytedance.push.utils;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static boolean debug() {
        return Log.isLoggable("BDAlliance", Log.DEBUG);
    }
}
