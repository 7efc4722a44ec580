package com.zaltatro.cast.common;

import android.util.Log;

import com.zaltatro.cast.common.api.ILogger;

/**
 * Log of one cast context: lines go to the app's logger adapter when one is set, else to logcat,
 * prefixed with the context name.
 */
public class CastLogger {
    private static final CastLogger sInstance = new CastLogger("");
    private static volatile ILogger sAdapter;
    private final String prefix;

    public CastLogger(String contextName) {
        this.prefix = contextName == null || contextName.isEmpty() ? "" : "[" + contextName + "] ";
    }

    public static CastLogger getInstance() {
        return sInstance;
    }

    /** Hands every cast log line to the app's logger (null: back to logcat). */
    public static void setLoggerAdapter(ILogger adapter) {
        sAdapter = adapter;
    }

    public void d(String tag, String msg) {
        ILogger adapter = sAdapter;
        if (adapter != null) {
            adapter.onDebug(tag, prefix + msg);
        } else {
            Log.d(tag, prefix + msg);
        }
    }

    public void i(String tag, String msg) {
        ILogger adapter = sAdapter;
        if (adapter != null) {
            adapter.onInfo(tag, prefix + msg);
        } else {
            Log.i(tag, prefix + msg);
        }
    }

    public void w(String tag, String msg) {
        ILogger adapter = sAdapter;
        if (adapter != null) {
            adapter.onWarn(tag, prefix + msg);
        } else {
            Log.w(tag, prefix + msg);
        }
    }

    public void e(String tag, String msg) {
        ILogger adapter = sAdapter;
        if (adapter != null) {
            adapter.onError(tag, prefix + msg);
        } else {
            Log.e(tag, prefix + msg);
        }
    }
}
