// Stand-in for the captcha SDK's log helper: hands on to android.util.Log.
package com.bytedance.bdturing;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "BdTuring";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void printException(Throwable e) {
        Log.w(TAG, e);
    }
}
