/*
 * Filters log messages by a bit mask of levels and sends the ones that pass to a pluggable ILog
 * sink. Each level is one bit, and each DEBUG_LEVEL_* constant ORs together its own bit and every
 * more severe bit. Callers set the mask and the sink through init. Every e/w/i/d/v call checks its
 * bit against the mask, formats the text as "[tag] msg", and passes it on under the fixed tag
 * "VendorCamera". The default sink throws every message away.
 */
package com.ss.android.vendorcamera;

import android.util.Log;

public class VendorCameraLog {
    /**
     * The levels are single bits, so one AND against the mask decides whether a level is on.
     */
    private static final byte LOGE = 1;         // LOG_ERROR
    private static final byte LOGW = 1 << 1;    // LOG_WARNING
    private static final byte LOGI = 1 << 2;    // LOG_INFO
    private static final byte LOGD = 1 << 3;    // LOG_DEBUG
    private static final byte LOGV = 1 << 4;    // LOG_VERBOSE

    // debug log levels
    public static final byte DEBUG_LEVEL_V = LOGV | LOGD | LOGI | LOGW | LOGE;
    /**
     * LOGD|LOGI|LOGW|LOGE = 8|4|2|1 = 15, which lets debug, info, warning and error through.
     */
    public static final byte DEBUG_LEVEL_D = LOGD | LOGI | LOGW | LOGE;
    public static final byte DEBUG_LEVEL_I = LOGI | LOGW | LOGE;
    public static final byte DEBUG_LEVEL_W = LOGW | LOGE;
    public static final byte DEBUG_LEVEL_E = LOGE;

    private static final String TAG = "VendorCamera";

    /**
     * The default sink does nothing, so no output appears until init supplies a real ILog.
     */
    private static volatile ILog sLogOutput = new DefaultLog();
    /**
     * The default mask of 7 (info, warning, error) drops debug and verbose messages. For example,
     * d() tests 7 & 8 = 0, so the message is dropped.
     */
    private static byte sLogLevel = DEBUG_LEVEL_I;

    public interface ILog {
        /**
         * The level passed in is always a single bit such as LOGW, never a DEBUG_LEVEL_* mask. The
         * tag is always "VendorCamera", and the caller's tag is inside msg.
         */
        void logOutput(final byte level, final String tag, final String msg);
    }

    /**
     * The mask is taken as given, so any combination of bits works. A null sink puts back a new
     * silent DefaultLog instead of keeping the previous sink.
     */
    public static void init(byte logLevel, ILog logOutput) {
        VendorCameraLog.sLogLevel = logLevel;
        if (logOutput != null) {
            sLogOutput = logOutput;
        } else {
            sLogOutput = new DefaultLog();
        }
    }


    /**
     * The caller's tag is wrapped in brackets at the front of the message, because the sink always
     * receives the shared TAG.
     */
    public static void e(String tag, String msg) {
        if ((sLogLevel & LOGE) != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("[").append(tag).append("] ").append(msg);
            sLogOutput.logOutput(LOGE, TAG, sb.toString());
        }
    }

    public static void w(String tag, String msg) {
        if ((sLogLevel & LOGW) != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("[").append(tag).append("] ").append(msg);
            sLogOutput.logOutput(LOGW, TAG, sb.toString());
        }
    }

    public static void i(String tag, String msg) {
        if ((sLogLevel & LOGI) != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("[").append(tag).append("] ").append(msg);
            sLogOutput.logOutput(LOGI, TAG, sb.toString());
        }
    }

    public static void d(String tag, String msg) {
        if ((sLogLevel & LOGD) != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("[").append(tag).append("] ").append(msg);
            sLogOutput.logOutput(LOGD, TAG, sb.toString());
        }
    }

    public static void v(String tag, String msg) {
        if ((sLogLevel & LOGV) != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("[").append(tag).append("] ").append(msg);
            sLogOutput.logOutput(LOGV, TAG, sb.toString());
        }
    }

    /**
     * Same as the two-argument form, plus the throwable's stack trace from Log.getStackTraceString
     * after a "***StackTrace***" line.
     */
    public static void e(String tag, String msg, Throwable e) {
        if ((sLogLevel & LOGE) != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("[").append(tag).append("] ").append(msg)
                    .append("\n***StackTrace***\n").append(Log.getStackTraceString(e));
            sLogOutput.logOutput(LOGE, TAG, sb.toString());
        }
    }

    public static void w(String tag, String msg, Throwable e) {
        if ((sLogLevel & LOGW) != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("[").append(tag).append("] ").append(msg)
                    .append("\n***StackTrace***\n").append(Log.getStackTraceString(e));
            sLogOutput.logOutput(LOGW, TAG, sb.toString());
        }
    }

    public static void i(String tag, String msg, Throwable e) {
        if ((sLogLevel & LOGI) != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("[").append(tag).append("] ").append(msg)
                    .append("\n***StackTrace***\n").append(Log.getStackTraceString(e));
            sLogOutput.logOutput(LOGI, TAG, sb.toString());
        }
    }

    public static void d(String tag, String msg, Throwable e) {
        if ((sLogLevel & LOGD) != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("[").append(tag).append("] ").append(msg)
                    .append("\n***StackTrace***\n").append(Log.getStackTraceString(e));
            sLogOutput.logOutput(LOGD, TAG, sb.toString());
        }
    }

    public static void v(String tag, String msg, Throwable e) {
        if ((sLogLevel & LOGV) != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("[").append(tag).append("] ").append(msg)
                    .append("\n***StackTrace***\n").append(Log.getStackTraceString(e));
            sLogOutput.logOutput(LOGV, TAG, sb.toString());
        }
    }

    /**
     * Sink used when no ILog is given. Its empty body discards every message.
     */
    public static class DefaultLog implements ILog {

        @Override
        public void logOutput(byte level, String tag, String msg) {

        }
    }


}
