// Stand-in for the web core SDK's logger.
package com.bytedance.lynx.webview.util;

public class Log {
    private static final String TAG = "TTWebView";

    public static void i(String msg) { android.util.Log.i(TAG, msg); }
    public static void i(String tag, String msg) { android.util.Log.i(tag, msg); }
    public static void e(String msg) { android.util.Log.e(TAG, msg); }
    public static void e(String tag, String msg) { android.util.Log.e(tag, msg); }
}
