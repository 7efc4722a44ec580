// Stand-in for the performance SDK's perf-collection switches: no server config here, so collection stays off.
package com.bytedance.apm.perf;

public final class PerfConfigManager {
    private static final PerfConfigManager INSTANCE = new PerfConfigManager();

    public static PerfConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean getPerfAllowSwitch(String name) {
        return false;
    }

    public boolean getPerfSecondStageSwitch(String name) {
        return false;
    }

    public boolean getPerfFpsAllowSwitch(String sceneName, String type) {
        return false;
    }
}
