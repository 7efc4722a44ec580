// Stand-in for the push SDK (PushCommonSetting): plain calls that let the app's code run.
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
