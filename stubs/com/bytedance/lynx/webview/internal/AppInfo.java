// Stand-in for the web core SDK's app info: the host app's id and device id.
package com.bytedance.lynx.webview.internal;

public class AppInfo {
    private final String appId;
    private final String deviceId;

    public AppInfo(String appId, String deviceId) {
        this.appId = appId;
        this.deviceId = deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
