// Stand-in for the maker's "any door" debug SDK: the app's identity as the door reports it.
package com.ss.android.anywheredoor_api.model;

public class AnyDoorAppInfo {
    public final String appId;
    public final String userId;
    public final String deviceId;
    public final String versionName;
    public final String deviceName;
    public final String osVersion;
    public final String channel;
    public final boolean isBoe;

    public AnyDoorAppInfo(String appId, String userId, String deviceId, String versionName, String deviceName,
                          String osVersion, String channel, boolean isBoe) {
        this.appId = appId;
        this.userId = userId;
        this.deviceId = deviceId;
        this.versionName = versionName;
        this.deviceName = deviceName;
        this.osVersion = osVersion;
        this.channel = channel;
        this.isBoe = isBoe;
    }
}
