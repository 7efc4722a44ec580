// Stand-in for the video player SDK (VideoCommonUtils): plain calls that let the app's code run.
package com.ss.android.videoshop.utils;

public class VideoCommonUtils {
    public static boolean isBigger(float p0, float p1) {
        return false;
    }
    public static boolean isLess(float p0, float p1) {
        return false;
    }
    public static boolean isEqual(float p0, float p1) {
        return false;
    }
    public static boolean isEqual(float p0, float p1, float p2) {
        return false;
    }
}
