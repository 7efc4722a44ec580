// Stand-in for the video engine (VideoEngineInfos): plain calls that let the app's code run.
package com.ss.ttvideoengine;

public class VideoEngineInfos {
    private Object mUsingMDLHitCacheSize;
    private Object mObject;
    private Object mUrlInfos;
    private String mKey;
    private String mUsingMDLPlayTaskKey;
    public String getKey() {
        return mKey;
    }
    public Object getUrlInfos() {
        return mUrlInfos;
    }
    public Object getObject() {
        return mObject;
    }
    public Object getUsingMDLHitCacheSize() {
        return mUsingMDLHitCacheSize;
    }
    public String getUsingMDLPlayTaskKey() {
        return mUsingMDLPlayTaskKey;
    }
    public void setUsingMDLPlayTaskKey(String p0) {
        mUsingMDLPlayTaskKey = p0;
    }
    public void setKey(String p0) {
        mKey = p0;
    }
    public void setUrlInfos(Object p0) {
        mUrlInfos = p0;
    }
    public void setObject(Object p0) {
        mObject = p0;
    }
    public void setUsingMDLHitCacheSize(Object p0) {
        mUsingMDLHitCacheSize = p0;
    }
}
