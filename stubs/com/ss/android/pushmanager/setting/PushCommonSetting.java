// Stand-in for the maker's SDK class com.ss.android.pushmanager.setting.PushCommonSetting: plain calls that let the app's code run. @generated-p10
package com.ss.android.pushmanager.setting;

public class PushCommonSetting {
    private static final PushCommonSetting INSTANCE = new PushCommonSetting();
    public static PushCommonSetting getInstance() {
        return INSTANCE;
    }
    public String getDeviceId() {
        return null;
    }
}
