package app.common.error;

import com.bytedance.android.standard.tools.logging.Logger;

/**
 * Reports an error the app caught and went on from.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void reportError(Throwable throwable) {
        Logger.e("ErrorReporter", "caught: " + throwable, throwable);
    }
}
