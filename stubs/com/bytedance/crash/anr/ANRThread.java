// Stand-in for the crash SDK's ANR watch thread state.
package com.bytedance.crash.anr;

public final class ANRThread {
    public static boolean isRunning() {
        return ANRManager.sRunning;
    }
}
