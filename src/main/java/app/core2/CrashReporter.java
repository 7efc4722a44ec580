/*
 * Uncaught-exception handler that logs a fixed build banner with a commit hash under the
 * AndroidRuntime tag, then hands the crash on to nextHandler. The singleton sits in a holder
 * class, created on first use. CrashLogHandler is an inner class, so it reads nextHandler from its
 * enclosing instance.
 */
package app.core2;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;

public class CrashReporter {

    public static class CrashReporterHolder {
        public static final CrashReporter INSTANCE = new CrashReporter();
    }

    /**
     * When this is null, a crash is only logged and goes no further.
     */
    public Thread.UncaughtExceptionHandler nextHandler;

    private CrashReporter() {
    }

    public class CrashLogHandler implements Thread.UncaughtExceptionHandler {
        private CrashLogHandler() {
        }

        @Override
        public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
            StringBuilder builder = new StringBuilder();
            builder.append("BUILD INFO:\n");
            builder.append("---------- ---------- ---------- ---------- ---------- ---------- \n");
            builder.append("\tGIT_COMMIT:\t");
            builder.append("008f535");
            builder.append("\n");
            builder.append("---------- ---------- ---------- ---------- ---------- ----------");
            Logger.e("AndroidRuntime", builder.toString());
            // The throwable itself is not logged here; it reaches other code only through this
            // forward.
            if (nextHandler != null) {
                nextHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
