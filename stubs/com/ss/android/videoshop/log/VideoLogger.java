// Stand-in for the video player SDK (VideoLogger): plain calls that let the app's code run.
package com.ss.android.videoshop.log;

public class VideoLogger {
    public static void v(String p0, String p1) {
    }
    public static void d(String p0, String p1) {
    }
    public static void e(String p0, String p1) {
    }
}
