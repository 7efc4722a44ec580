// Stand-in for the maker's SDK class com.bytedance.push.settings.PushOnlineSettings: plain calls that let the app's code run. @generated-p10
package com.bytedance.push.settings;

public class PushOnlineSettings {
    private int mPullApiStrategy;
    public int getPullApiStrategy() {
        return mPullApiStrategy;
    }
    public String getRedBadgeStrategy() {
        return null;
    }
    public void setPullApiStrategy(int p0) {
        mPullApiStrategy = p0;
    }
}
