// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttve.monitor;

import com.ss.android.vesdk.keyvaluepair.VEKeyValue;

public class MonitorUtils {
    public static void monitorStatistics(String p0, int p1, VEKeyValue p2) {
    }
}
