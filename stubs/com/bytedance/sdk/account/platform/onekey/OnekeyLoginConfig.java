// Stand-in for the carrier one-tap settings: the app's id and key at each carrier.
package com.bytedance.sdk.account.platform.onekey;

public class OnekeyLoginConfig {
    public CarrierSetting cMSettingConfig;
    public CarrierSetting cUSettingConfig;
    public CarrierSetting cTSettingConfig;

    public static class CarrierSetting {
        public String mCUAppId;
        public String appKey;

        public CarrierSetting(String appId, String appKey) {
            this.mCUAppId = appId;
            this.appKey = appKey;
        }
    }
}
