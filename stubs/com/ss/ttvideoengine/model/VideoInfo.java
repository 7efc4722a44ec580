// Stand-in for the video engine (VideoInfo): plain calls that let the app's code run.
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
