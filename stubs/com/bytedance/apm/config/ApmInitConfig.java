// Stand-in for the APM SDK's init config: trace, evil-method, leak and launch settings, set through its builder.
package com.bytedance.apm.config;

import com.bytedance.apm.launch.LaunchInitConfig;

public final class ApmInitConfig {
    public int cacheBufferCount;
    public int traceExtraFlag;
    public long traceExtraCollectTimeMs;
    public boolean reportEvilMethodSwitch;
    public long evilMethodThresholdMs;
    public ActivityLeakDetectConfig activityLeakDetectConfig;
    public long maxValidPageLoadTimeMs;
    public boolean fullFpsTracer;
    public boolean limitEvilMethodDepth;
    public LaunchInitConfig launchInitConfig;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final ApmInitConfig config = new ApmInitConfig();

        public Builder cacheBufferCount(int count) { config.cacheBufferCount = count; return this; }
        public Builder traceExtraFlag(int flag) { config.traceExtraFlag = flag; return this; }
        public Builder traceExtraCollectTimeMs(long ms) { config.traceExtraCollectTimeMs = ms; return this; }
        public Builder reportEvilMethodSwitch(boolean on) { config.reportEvilMethodSwitch = on; return this; }
        public Builder evilMethodThresholdMs(long ms) { config.evilMethodThresholdMs = ms; return this; }
        public Builder detectActivityLeak(ActivityLeakDetectConfig leak) { config.activityLeakDetectConfig = leak; return this; }
        public Builder maxValidPageLoadTimeMs(long ms) { config.maxValidPageLoadTimeMs = ms; return this; }
        public Builder fullFpsTracer(boolean on) { config.fullFpsTracer = on; return this; }
        public Builder limitEvilMethodDepth(boolean on) { config.limitEvilMethodDepth = on; return this; }
        public Builder launchInitConfig(LaunchInitConfig launch) { config.launchInitConfig = launch; return this; }

        public ApmInitConfig build() {
            return config;
        }
    }
}
