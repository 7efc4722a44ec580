// Stand-in for the settingsx library's monitor: logs how long reading a settings key took.
package com.bytedance.platform.settingsx.monitor;

import android.util.Log;

public class SettingsXMonitor {
    public static void monitorDuration(String key, int type, int source, long startMillis) {
        Log.d("SettingsXMonitor", key + " read in " + (System.currentTimeMillis() - startMillis) + " ms (type " + type + ", source " + source + ")");
    }
}
