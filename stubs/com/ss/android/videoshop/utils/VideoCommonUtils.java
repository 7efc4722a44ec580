// Stand-in for the maker's SDK class com.ss.android.videoshop.utils.VideoCommonUtils: plain calls that let the app's code run. @generated-p10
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
