package app.util.android.base;

/**
 * Argument preconditions: a false expression is a caller error.
 */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
