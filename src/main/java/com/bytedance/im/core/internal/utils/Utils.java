/*
 * Maps a pull reason code to a source string, returning the same constant result for every reason.
 */
package com.bytedance.im.core.internal.utils;

public class Utils {
    public static String getPullSourceByReason(int reason) {
        return "";
    }
}
