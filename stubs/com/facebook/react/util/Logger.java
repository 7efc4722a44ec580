// Stand-in for a logging helper imported from the React Native package (not part of react-android): hands on to android.util.Log.
package com.facebook.react.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
