// Stand-in for the push SDK's pull module (PullLogUtil): plain calls that let the app's code run.
package com.ss.android.pull.utils;

public class PullLogUtil {
    public static void i(String p0, String p1) {
    }
    public static void e(String p0, String p1) {
    }
}
