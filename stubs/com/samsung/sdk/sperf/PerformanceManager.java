// Stand-in for Samsung's SPerf performance manager: no Samsung performance service here, so every start and stop
// is refused (-1).
package com.samsung.sdk.sperf;

public final class PerformanceManager {
    private static final PerformanceManager INSTANCE = new PerformanceManager();

    public static PerformanceManager getInstance() {
        return INSTANCE;
    }

    public int start(CustomParams params) {
        return -1;
    }

    public int start(int boostType, int timeoutMs) {
        return -1;
    }

    public int stop() {
        return -1;
    }
}
