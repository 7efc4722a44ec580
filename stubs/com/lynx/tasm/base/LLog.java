// Stand-in for the Lynx engine's logger.
package com.lynx.tasm.base;

import android.util.Log;

public class LLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Logs at the given android.util.Log priority. */
    public static void d(int level, String tag, String msg) {
        Log.println(level, tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
