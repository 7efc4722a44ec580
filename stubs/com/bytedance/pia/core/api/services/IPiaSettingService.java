// Stand-in for the PIA SDK's settings service: keeps the app info and the settings host it is set up with (no settings are fetched here).
package com.bytedance.pia.core.api.services;

import com.bytedance.pia.core.api.PiaAppInfo;

public final class IPiaSettingService {
    private static final IPiaSettingService INSTANCE = new IPiaSettingService();

    private volatile PiaAppInfo appInfo;
    private volatile String host;

    public static IPiaSettingService inst() {
        return INSTANCE;
    }

    public void initialize(PiaAppInfo appInfo, String host) {
        this.appInfo = appInfo;
        this.host = host;
    }
}
