// Stand-in for the APM SDK's launch-trace settings: what a launch trace collects and for how long.
package com.bytedance.apm.launch;

public final class LaunchInitConfig {
    public boolean collectNetData;
    public boolean collectPerfData;
    public boolean collectDeviceInfo;
    public boolean collectSlowLaunchTrace;
    public boolean collectTimingTrace;
    public long maxCollectTimeMs;

    public static final class Builder {
        private final LaunchInitConfig config = new LaunchInitConfig();

        public Builder collectNetData() { config.collectNetData = true; return this; }
        public Builder collectPerfData() { config.collectPerfData = true; return this; }
        public Builder collectDeviceInfo() { config.collectDeviceInfo = true; return this; }
        public Builder collectSlowLaunchTrace() { config.collectSlowLaunchTrace = true; return this; }
        public Builder collectTimingTrace() { config.collectTimingTrace = true; return this; }
        public Builder setMaxCollectTimeMs(long ms) { config.maxCollectTimeMs = ms; return this; }

        public LaunchInitConfig build() {
            return config;
        }
    }
}
