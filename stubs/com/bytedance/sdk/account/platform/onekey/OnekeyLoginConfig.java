// Stand-in for the carrier one-tap settings: the app's id at the carriers.
package com.bytedance.sdk.account.platform.onekey;

public class OnekeyLoginConfig {
    public CUSettingConfig cUSettingConfig;

    public static class CUSettingConfig {
        public String mCUAppId;
    }
}
