/*
 * Static helpers send messages to ALog at error, info, debug and warn levels, adding a "galtanor-"
 * prefix to the tag. Every method wraps its work in a catch on Throwable, so a failure inside
 * logging never reaches the caller. The two methods that take a Throwable append its stack trace
 * text from android.util.Log after a newline. The Raw methods let the caller skip the prefix.
 */
package galtanor.log;

import android.util.Log;

import com.ss.android.agilelogger.ALog;

/**
 * Writes to ALog; any failure while logging is ignored.
 */
public class GaltaNorLogger {

    public static void logErrorWithThrowable(String tag, String message, Throwable tr) {
        try {
            // Example: tag "net" and message "oops" log under "galtanor-net" as "oops", then a
            // newline, then the trace text.
            ALog.e("galtanor-" + tag, message + "\n" + Log.getStackTraceString(tr));
        } catch (Throwable e) {
        }
    }

    public static void logError(String tag, String message) {
        try {
            ALog.e("galtanor-" + tag, message);
        } catch (Throwable e) {
        }
    }

    public static void logInfo(String tag, String message) {
        try {
            ALog.i("galtanor-" + tag, message);
        } catch (Throwable e) {
        }
    }

    public static void logDebug(String tag, String message) {
        try {
            ALog.d("galtanor-" + tag, message);
        } catch (Throwable e) {
        }
    }

    public static void logDebugWithError(String tag, String message, Throwable throwable) {
        try {
            ALog.d("galtanor-" + tag, message + "\n" + Log.getStackTraceString(throwable));
        } catch (Throwable e) {
        }
    }

    /**
     * When passPrefix is false, the tag goes out unchanged without the "galtanor-" prefix; this flag
     * naming is the reverse of what one might expect.
     */
    public static void logInfoRaw(String tag, String message, boolean passPrefix) {
        try {
            if (!passPrefix) {
                ALog.i(tag, message);
                return;
            }
            ALog.i("galtanor-" + tag, message);
        } catch (Throwable e) {
        }
    }

    public static void logDebugRaw(String tag, String message, boolean passPrefix) {
        try {
            // Same rule as logInfoRaw: tag "pay" logs as "galtanor-pay" when passPrefix is true
            // and as "pay" when false.
            if (!passPrefix) {
                ALog.d(tag, message);
                return;
            }
            ALog.d("galtanor-" + tag, message);
        } catch (Throwable e) {
        }
    }

    public static void logErrorRaw(String tag, String message, boolean passPrefix) {
        try {
            if (!passPrefix) {
                ALog.e(tag, message);
                return;
            }
            ALog.e("galtanor-" + tag, message);
        } catch (Throwable e) {
        }
    }

    public static void logWarnRaw(String tag, String message, boolean passPrefix) {
        try {
            if (!passPrefix) {
                // Warn level is offered only through this Raw method; there is no prefixed-only
                // warn helper.
                ALog.w(tag, message);
                return;
            }
            ALog.w("galtanor-" + tag, message);
        } catch (Throwable e) {
        }
    }
}
