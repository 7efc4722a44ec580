package com.cyvarel.loginpaysdk.utils;

import android.util.Log;

/** The login/pay kit's debug log: a tag and a message. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
