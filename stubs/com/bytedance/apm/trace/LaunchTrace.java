// Stand-in for the performance SDK's launch trace: measures from startTrace to endTrace and logs the launch when
// it took longer than the threshold.
package com.bytedance.apm.trace;

import android.os.SystemClock;
import android.util.Log;

public final class LaunchTrace {
    private static volatile long sStart;
    private static volatile long sLastCost = -1;

    private LaunchTrace() {
    }

    public static void startTrace() {
        sStart = SystemClock.uptimeMillis();
    }

    /** type 1 is the first launch after install, 2 a later one; returns the launch time in ms. */
    public static long endTrace(int type, String page, long thresholdMs) {
        long cost = SystemClock.uptimeMillis() - sStart;
        sLastCost = cost;
        if (cost > thresholdMs) {
            Log.w("LaunchTrace", "slow launch type=" + type + " page=" + page + " cost=" + cost);
        }
        return cost;
    }

    public static long getLastCost() {
        return sLastCost;
    }
}
