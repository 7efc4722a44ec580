// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.util;

public class TEUtils {
    public static int getNAlign(int p0, int p1, boolean p2) {
        return 0;
    }
}
