// Stand-in for the maker's SDK class com.ss.ttvideoengine.model.VideoModel: plain calls that let the app's code run. @generated-p10
package com.ss.ttvideoengine.model;

import java.util.List;

public class VideoModel {
    public String getCodec() {
        return null;
    }
    public VideoRef getVideoRef() {
        return null;
    }
    public List<VideoInfo> getVideoInfoList() {
        return null;
    }
    public boolean isDashSource() {
        return false;
    }
    public boolean isMp4Source() {
        return false;
    }
    public boolean isSupportBash() {
        return false;
    }
}
