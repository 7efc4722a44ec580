// Stand-in for the pull SDK's conversions: flags as 0/1 ints and numbers parsed from strings.
package com.ss.android.pull.utils;

public final class PullUtil {
    private PullUtil() {
    }

    public static int fromStringToInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int fromBoolToInt(boolean value) {
        return value ? 1 : 0;
    }
}
