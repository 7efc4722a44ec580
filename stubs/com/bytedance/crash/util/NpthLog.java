// Stand-in for the crash SDK's log: hands on to android.util.Log.
package com.bytedance.crash.util;

import android.util.Log;

public final class NpthLog {
    private static final String TAG = "npth";

    public static void i(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void w(Object message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void e(Object message) {
        Log.e(TAG, String.valueOf(message));
    }
}
