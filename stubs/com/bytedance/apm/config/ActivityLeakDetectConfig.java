// Stand-in for the APM SDK's activity-leak settings, set through its builder.
package com.bytedance.apm.config;

public final class ActivityLeakDetectConfig {
    public boolean gcDetectActivityLeak;
    public boolean reportActivityLeakEvent;
    public long waitDetectActivityTimeMs;
    public boolean unbindActivityLeakSwitch;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final ActivityLeakDetectConfig config = new ActivityLeakDetectConfig();

        public Builder gcDetectActivityLeak(boolean on) { config.gcDetectActivityLeak = on; return this; }
        public Builder reportActivityLeakEvent(boolean on) { config.reportActivityLeakEvent = on; return this; }
        public Builder waitDetectActivityTimeMs(long ms) { config.waitDetectActivityTimeMs = ms; return this; }
        public Builder unbindActivityLeakSwitch(boolean on) { config.unbindActivityLeakSwitch = on; return this; }

        public ActivityLeakDetectConfig build() {
            return config;
        }
    }
}
