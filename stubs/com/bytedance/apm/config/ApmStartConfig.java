// Stand-in for the APM SDK's start config: the app ids, detectors and hooks a start uses, set through its builder.
package com.bytedance.apm.config;

import com.bytedance.apm.core.IDynamicParams;
import com.bytedance.apm.listener.IApmLogListener;
import com.bytedance.apm.listener.IApmStartListener;

public final class ApmStartConfig {
    public int aid;
    public int appVersion;
    public String channel;
    public String updateVersionCode;
    public String deviceId;
    public boolean useDefaultTTNetImpl;
    public boolean batteryDetect;
    public boolean blockDetect;
    public boolean trafficDetect;
    public boolean exceptionTrafficDetect;
    public long blockThresholdMs;
    public Object widget;
    public IDynamicParams dynamicParams;
    public IApmStartListener startListener;
    public IApmLogListener logListener;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final ApmStartConfig config = new ApmStartConfig();

        public Builder aid(int aid) { config.aid = aid; return this; }
        public Builder appVersion(int appVersion) { config.appVersion = appVersion; return this; }
        public Builder channel(String channel) { config.channel = channel; return this; }
        public Builder updateVersionCode(String updateVersionCode) { config.updateVersionCode = updateVersionCode; return this; }
        public Builder deviceId(String deviceId) { config.deviceId = deviceId; return this; }
        public Builder useDefaultTTNetImpl(boolean use) { config.useDefaultTTNetImpl = use; return this; }
        public Builder batteryDetect(boolean detect) { config.batteryDetect = detect; return this; }
        public Builder blockDetect(boolean detect) { config.blockDetect = detect; return this; }
        public Builder enableTrafficDetect(boolean detect) { config.trafficDetect = detect; return this; }
        public Builder exceptionTrafficDetect(boolean detect) { config.exceptionTrafficDetect = detect; return this; }
        public Builder blockThresholdMs(long ms) { config.blockThresholdMs = ms; return this; }
        public Builder widget(Object widget) { config.widget = widget; return this; }
        public Builder dynamicParams(IDynamicParams params) { config.dynamicParams = params; return this; }
        public Builder apmStartListener(IApmStartListener listener) { config.startListener = listener; return this; }
        public Builder apmLogListener(IApmLogListener listener) { config.logListener = listener; return this; }

        public ApmStartConfig build() {
            return config;
        }
    }
}
