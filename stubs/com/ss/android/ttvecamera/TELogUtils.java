// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera;

public class TELogUtils {
    public static void i(String p0, String p1) {
    }
    public static void d(String p0, String p1) {
    }
    public static void e(String p0, String p1) {
    }
    public static void w(String p0, String p1) {
    }
    public static void v(String p0, String p1) {
    }
    public static byte getLogLevel() {
        return 0;
    }
    public static void e(String p0, String p1, Exception p2) {
    }
    public static void e(String p0, String p1, Throwable p2) {
    }
}
