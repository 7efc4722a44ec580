// Stand-in for the maker's SDK class com.ss.android.videoshop.log.VideoLogger: plain calls that let the app's code run. @generated-p10
package com.ss.android.videoshop.log;

public class VideoLogger {
    public static void v(String p0, String p1) {
    }
    public static void d(String p0, String p1) {
    }
    public static void e(String p0, String p1) {
    }
}
