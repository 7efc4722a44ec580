// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.utils;

import java.util.List;

public class TEArrayUtils {
    public static String[] toStringArray(List<String> p0) {
        return null;
    }
    public static int[] toIntArray(List<Integer> p0) {
        return null;
    }
    public static double[] toDoubleArray(List<Double> p0) {
        return null;
    }
}
