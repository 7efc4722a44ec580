// Stand-in for the maker's SDK class com.ss.ttvideoengine.model.VideoInfo: plain calls that let the app's code run. @generated-p10
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

public class VideoInfo {
    public String getValueStr(int p0) {
        return null;
    }
    public Resolution getResolution() {
        return null;
    }
    public int getValueInt(int p0) {
        return 0;
    }
}
