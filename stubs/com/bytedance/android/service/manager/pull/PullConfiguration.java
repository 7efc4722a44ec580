// Stand-in for the push SDK's pull configuration: the process, scene and device id a pull runs for, and the settings it carries.
package com.bytedance.android.service.manager.pull;

import org.json.JSONObject;

public class PullConfiguration {
    private final String mProcessName;
    private final int mSceneId;
    private String mDid;
    private boolean mIsActive;
    private JSONObject mSettingsFromCompose;
    private String mFromAid;
    private String mFromDid;

    public PullConfiguration(String processName, int sceneId, String did) {
        mProcessName = processName;
        mSceneId = sceneId;
        mDid = did;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public void setIsActive(boolean isActive) {
        mIsActive = isActive;
    }

    public int getSceneId() {
        return mSceneId;
    }

    public String getProcessName() {
        return mProcessName;
    }

    public String getDid() {
        return mDid;
    }

    public void setDid(String did) {
        mDid = did;
    }

    public JSONObject getSettingsFromCompose() {
        return mSettingsFromCompose;
    }

    public void setSettingsFromCompose(JSONObject settings) {
        mSettingsFromCompose = settings;
    }

    public String getPullAidAndDids() {
        if (mFromAid != null && mFromDid != null) {
            return mFromAid + ":" + mFromDid;
        }
        return mDid == null ? "" : mDid;
    }

    /** The partner app (aid and device id) whose wake-up led to this pull. */
    public void setFromAid(String fromAid) {
        mFromAid = fromAid;
    }

    public void setFromDid(String fromDid) {
        mFromDid = fromDid;
    }
}
