// Stand-in for the captcha SDK's settings: the app and device it runs for, and the event hook.
package com.bytedance.bdturing;

import android.content.Context;

import com.bytedance.bdturing.ttnet.TTNetHttpClient;

public class BdTuringConfig {
    private String appId;
    private String appName;
    private String appVersion;
    private String language;
    private String channel;
    private String deviceId;
    private String installId;
    private String userId;
    private EventClient eventClient;
    private TTNetHttpClient httpClient;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getLocale() {
        return language;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getInstallId() {
        return installId;
    }

    public String getUserId() {
        return userId;
    }

    public EventClient getEventClient() {
        return eventClient;
    }

    public BdTuringConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public BdTuringConfig setInstallId(String installId) {
        this.installId = installId;
        return this;
    }

    public static class Builder {
        private final BdTuringConfig config = new BdTuringConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder appVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder language(String language) {
            config.language = language;
            return this;
        }

        public Builder channel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder deviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder installId(String installId) {
            config.installId = installId;
            return this;
        }

        public Builder httpClient(TTNetHttpClient httpClient) {
            config.httpClient = httpClient;
            return this;
        }

        public BdTuringConfig build(Context context) {
            return config;
        }
    }
}
