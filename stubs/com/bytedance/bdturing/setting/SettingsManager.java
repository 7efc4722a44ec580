// Stand-in for the captcha SDK's remote settings: without the service, events are not reported natively.
package com.bytedance.bdturing.setting;

public class SettingsManager {
    public static final SettingsManager INSTANCE = new SettingsManager();

    public boolean getUseNativeReport() {
        return false;
    }
}
