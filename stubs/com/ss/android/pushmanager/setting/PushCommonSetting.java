// Stand-in for the push SDK's shared settings: the device id (from the app log) and whether the app is in
// the foreground (kept by the activity lifecycle observer).
package com.ss.android.pushmanager.setting;

import com.bytedance.applog.AppLog;

public class PushCommonSetting {
    private static final PushCommonSetting INSTANCE = new PushCommonSetting();
    private volatile boolean mAppForeground;

    public static PushCommonSetting getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return AppLog.getDid();
    }

    public boolean isAppForeground() {
        return mAppForeground;
    }

    public void setAppForeground(boolean foreground) {
        mAppForeground = foreground;
    }
}
