package com.zaltatro.cast.common;

/**
 * Static log of the cast SDK, through the process-wide cast logger.
 */
public class Logger {
    public static void d(String tag, String msg) {
        CastLogger.getInstance().d(tag, msg);
    }

    public static void i(String tag, String msg) {
        CastLogger.getInstance().i(tag, msg);
    }

    public static void w(String tag, String msg) {
        CastLogger.getInstance().w(tag, msg);
    }

    public static void e(String tag, String msg) {
        CastLogger.getInstance().e(tag, msg);
    }
}
