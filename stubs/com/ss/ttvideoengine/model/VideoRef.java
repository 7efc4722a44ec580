// Stand-in for the video engine's video reference: the renditions (one VideoInfo each) a video is offered in.
package com.ss.ttvideoengine.model;

import java.util.ArrayList;
import java.util.List;

public class VideoRef {
    private final List<VideoInfo> mVideoInfoList = new ArrayList<>();

    public List<VideoInfo> getVideoInfoList() {
        return mVideoInfoList;
    }
}
