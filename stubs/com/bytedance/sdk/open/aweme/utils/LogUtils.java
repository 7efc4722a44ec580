// Stand-in for the open SDK's log helper: hands on to android.util.Log.
package com.bytedance.sdk.open.aweme.utils;

import android.util.Log;

public class LogUtils {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t.getMessage()), t);
    }
}
