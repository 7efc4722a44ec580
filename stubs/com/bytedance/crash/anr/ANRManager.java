// Stand-in for the crash SDK's ANR monitor: the native ANR signal catcher is not rebuilt; it only keeps the on/off state.
package com.bytedance.crash.anr;

import android.content.Context;

public class ANRManager {
    static volatile boolean sRunning;

    public ANRManager(Context context) {
    }

    public void startMonitorAnr() {
        sRunning = true;
    }

    public void endMonitorAnr() {
        sRunning = false;
    }
}
