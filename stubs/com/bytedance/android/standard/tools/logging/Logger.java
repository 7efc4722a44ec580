// Stand-in for the maker's logging facade: hands each line on to android.util.Log and to registered log handlers.
package com.bytedance.android.standard.tools.logging;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Logger {

    /** Receives every line at or above the log level (the app registers its own, e.g. a file writer). */
    public interface ILogHandler {
        void log(int level, String tag, String msg, Throwable tr);
    }

    private static volatile int sLogLevel = Log.VERBOSE;
    private static final List<ILogHandler> sHandlers = new CopyOnWriteArrayList<>();
    private static final String DEFAULT_TAG = "Logger";

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    public static void registerLogHandler(ILogHandler handler) {
        if (handler != null && !sHandlers.contains(handler)) {
            sHandlers.add(handler);
        }
    }

    public static void unregisterLogHandler(ILogHandler handler) {
        sHandlers.remove(handler);
    }

    public static void v(String msg) {
        log(Log.VERBOSE, DEFAULT_TAG, msg, null);
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable tr) {
        log(Log.VERBOSE, tag, msg, tr);
    }

    public static void d(String msg) {
        log(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        log(Log.DEBUG, tag, msg, tr);
    }

    public static void i(String msg) {
        log(Log.INFO, DEFAULT_TAG, msg, null);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        log(Log.INFO, tag, msg, tr);
    }

    public static void w(String msg) {
        log(Log.WARN, DEFAULT_TAG, msg, null);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }

    public static void e(String msg) {
        log(Log.ERROR, DEFAULT_TAG, msg, null);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    private static void log(int level, String tag, String msg, Throwable tr) {
        if (level < sLogLevel) {
            return;
        }
        String t = tag == null ? DEFAULT_TAG : tag;
        String m = msg == null ? "" : msg;
        if (tr != null) {
            Log.println(level, t, m + '\n' + Log.getStackTraceString(tr));
        } else {
            Log.println(level, t, m);
        }
        for (ILogHandler handler : sHandlers) {
            handler.log(level, t, m, tr);
        }
    }
}
