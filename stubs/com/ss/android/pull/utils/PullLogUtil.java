// Stand-in for the maker's SDK class com.ss.android.pull.utils.PullLogUtil: plain calls that let the app's code run. @generated-p10
package com.ss.android.pull.utils;

public class PullLogUtil {
    public static void i(String p0, String p1) {
    }
    public static void e(String p0, String p1) {
    }
}
