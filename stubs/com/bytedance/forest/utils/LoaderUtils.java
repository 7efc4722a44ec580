// Stand-in for the resource loader SDK's string helpers: the one check the app calls.
package com.bytedance.forest.utils;

public final class LoaderUtils {
    private LoaderUtils() {
    }

    public static boolean isNotNullOrEmpty(String value) {
        return value != null && value.length() > 0;
    }
}
