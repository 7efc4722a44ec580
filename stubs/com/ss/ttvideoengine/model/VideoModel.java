// Stand-in for the video engine's video model: the codec and renditions the video server describes a video with.
package com.ss.ttvideoengine.model;

import java.util.List;

public class VideoModel {
    private String mCodec;
    private VideoRef mVideoRef;

    public VideoModel() {
    }

    public VideoModel(String codec, VideoRef videoRef) {
        mCodec = codec;
        mVideoRef = videoRef;
    }

    public String getCodec() {
        return mCodec;
    }

    public void setVideoRef(VideoRef videoRef) {
        mVideoRef = videoRef;
    }

    public VideoRef getVideoRef() {
        return mVideoRef;
    }

    public List<VideoInfo> getVideoInfoList() {
        return mVideoRef == null ? null : mVideoRef.getVideoInfoList();
    }

    public boolean isDashSource() {
        return false;
    }

    public boolean isMp4Source() {
        return true;
    }

    public boolean isSupportBash() {
        return false;
    }
}
