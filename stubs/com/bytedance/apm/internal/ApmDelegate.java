// Stand-in for the performance SDK's core: the monitoring service is not rebuilt and fetches no config, so every log, metric and service switch is off.
package com.bytedance.apm.internal;

public final class ApmDelegate {
    private static final ApmDelegate INSTANCE = new ApmDelegate();

    public static ApmDelegate getInstance() {
        return INSTANCE;
    }

    public boolean getLogTypeSwitch(String name) {
        return false;
    }

    public boolean getMetricsTypeSwitch(String name) {
        return false;
    }

    public boolean getServiceNameSwitch(String name) {
        return false;
    }
}
