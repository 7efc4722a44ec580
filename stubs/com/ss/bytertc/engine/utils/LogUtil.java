// Stand-in for the RTC engine's log: hands lines on to logcat.
package com.ss.bytertc.engine.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public enum LogLevel {
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    public interface LoggerSink {
        void onLoggerMessage(LogLevel logLevel, String msg, Throwable throwable);
    }
}
