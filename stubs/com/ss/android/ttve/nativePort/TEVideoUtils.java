// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttve.nativePort;

public class TEVideoUtils {
    public static byte[] applyLensNightEnhance(int p0, int p1, int p2, int p3, String p4, String p5, byte[][] p6) {
        return null;
    }
    public static int concatRecordFrag(String[] p0, long[] p1, String[] p2, long[] p3, boolean p4, int p5, String p6, String p7, String p8, String p9) {
        return 0;
    }
}
