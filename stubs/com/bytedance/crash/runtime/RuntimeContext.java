// Stand-in for the crash SDK's runtime snapshot: keeps the latest common params and custom data for the next report.
package com.bytedance.crash.runtime;

import java.util.Map;

public final class RuntimeContext {
    private static final RuntimeContext INSTANCE = new RuntimeContext();
    private volatile Map<String, Object> params;
    private volatile Object customData;

    public static RuntimeContext getInstance() {
        return INSTANCE;
    }

    public void checkIsUpdateStartUp() {
    }

    public void update(Map<String, Object> params, Object customData) {
        this.params = params;
        this.customData = customData;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
