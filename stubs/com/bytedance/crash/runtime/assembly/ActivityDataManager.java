// Stand-in for the crash SDK's activity tracker start-up: one instance.
package com.bytedance.crash.runtime.assembly;

public final class ActivityDataManager {
    private static final ActivityDataManager INSTANCE = new ActivityDataManager();

    public static ActivityDataManager getInstance() {
        return INSTANCE;
    }
}
