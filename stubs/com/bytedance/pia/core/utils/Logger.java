// Stand-in for the PIA SDK's logger.
package com.bytedance.pia.core.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "PIA";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable error) {
        Log.e(TAG, msg, error);
    }
}
