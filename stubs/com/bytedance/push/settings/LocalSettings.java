// Stand-in for the push SDK (LocalSettings): plain calls that let the app's code run.
package com.bytedance.push.settings;

public class LocalSettings {
    private boolean mHasNotShownRedBadge;
    private long mLastNotShownRedBadgeTimeStamp;
    private String mAbVersion;
    private int mSceneIdV2;
    private String mRedBadgeBody;
    private long mLastPullLocalPushTime;
    private long mLastPullRedBadgeTime;
    private long mPullLocalPushRequestIntervalInSecond;
    private long mPullRedBadgeRequestIntervalInSecond;
    private String mRedBadgeTimeParams;
    public long getLastPullRedBadgeTime() {
        return mLastPullRedBadgeTime;
    }
    public long getLastPullLocalPushTime() {
        return mLastPullLocalPushTime;
    }
    public long getPullLocalPushRequestIntervalInSecond() {
        return mPullLocalPushRequestIntervalInSecond;
    }
    public long getPullRedBadgeRequestIntervalInSecond() {
        return mPullRedBadgeRequestIntervalInSecond;
    }
    public String getAbVersion() {
        return mAbVersion;
    }
    public String getRedBadgeBody() {
        return mRedBadgeBody;
    }
    public String getRedBadgeTimeParams() {
        return mRedBadgeTimeParams;
    }
    public void setRedBadgeTimeParams(String p0) {
        mRedBadgeTimeParams = p0;
    }
    public int getSceneIdV2() {
        return mSceneIdV2;
    }
    public boolean hasNotShownRedBadge() {
        return false;
    }
    public long getLastNotShownRedBadgeTimeStamp() {
        return mLastNotShownRedBadgeTimeStamp;
    }
    public void setPullRedBadgeRequestIntervalInSecond(long p0) {
        mPullRedBadgeRequestIntervalInSecond = p0;
    }
    public void setPullLocalPushRequestIntervalInSecond(long p0) {
        mPullLocalPushRequestIntervalInSecond = p0;
    }
    public void setLastPullRedBadgeTime(long p0) {
        mLastPullRedBadgeTime = p0;
    }
    public void setLastPullLocalPushTime(long p0) {
        mLastPullLocalPushTime = p0;
    }
    public void setRedBadgeBody(String p0) {
        mRedBadgeBody = p0;
    }
    public void setSceneIdV2(int p0) {
        mSceneIdV2 = p0;
    }
    public void setAbVersion(String p0) {
        mAbVersion = p0;
    }
    public void setLastNotShownRedBadgeTimeStamp(long p0) {
        mLastNotShownRedBadgeTimeStamp = p0;
    }
    public void setHasNotShownRedBadge(boolean p0) {
        mHasNotShownRedBadge = p0;
    }
}
