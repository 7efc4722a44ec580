// Stand-in for the push SDK (PushOnlineSettings): plain calls that let the app's code run.
package com.bytedance.push.settings;

public class PushOnlineSettings {
    private int mPullApiStrategy;
    public int getPullApiStrategy() {
        return mPullApiStrategy;
    }
    private String mRedBadgeStrategy;
    public String getRedBadgeStrategy() {
        return mRedBadgeStrategy;
    }
    public void setRedBadgeStrategy(String strategy) {
        mRedBadgeStrategy = strategy;
    }
    public void setPullApiStrategy(int p0) {
        mPullApiStrategy = p0;
    }
}
