// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

public class VELogUtil {
    public static void d(String p0, String p1) {
    }
    public static void e(String p0, String p1) {
    }
    public static void v(String p0, String p1) {
    }
    public static void w(String p0, String p1) {
    }
    public static void i(String p0, String p1) {
    }
}
