/*
 * Groups the per-video information the controller keeps. The model info is created in the
 * constructor and is only ever reset in place. The subtitle and engine-map info are optional, are
 * set from outside, and are cleared to null on reset.
 */
package com.ss.android.videoshop.controller.info;

import androidx.annotation.NonNull;

import com.ss.android.videoshop.controller.VideoSnapshotInfo;
import com.ss.ttvideoengine.model.VideoModel;

public class VideoInfoBean {
    @NonNull
    private VideoModelInfo mVideoModelInfo;
    private VideoSubtitleInfo mVideoSubtitleInfo;
    private VideoEngineMapInfo mVideoEngineMapInfo;


    public VideoInfoBean() {
        mVideoModelInfo = new VideoModelInfo();
    }

    public VideoEngineMapInfo getVideoEngineMapInfo() {
        return mVideoEngineMapInfo;
    }

    @NonNull
    public VideoModelInfo getVideoModelInfo() {
        return mVideoModelInfo;
    }

    public VideoSubtitleInfo getVideoSubtitleInfo() {
        return mVideoSubtitleInfo;
    }

    /**
     * Model info is cleared rather than replaced, so references obtained from getVideoModelInfo
     * stay valid.
     */
    public void reset() {
        mVideoModelInfo.reset();
        mVideoSubtitleInfo = null;
        mVideoEngineMapInfo = null;
    }


    /**
     * Restores only the clarity array and resolution count from the snapshot; the bound VideoModel
     * is left unchanged.
     */
    public void resumeVideoSnapshotInfo(VideoSnapshotInfo videoSnapshotInfo) {
        mVideoModelInfo.resumeSnapShortInfo(videoSnapshotInfo);
    }

    public void setVideoEngineInfo(VideoEngineMapInfo videoEngineMapInfo) {
        this.mVideoEngineMapInfo = videoEngineMapInfo;
    }

    public void setVideoSubtitleInfo(VideoSubtitleInfo videoSubtitleInfo) {
        this.mVideoSubtitleInfo = videoSubtitleInfo;
    }

    public void updateVideoModel(final VideoModel videoModel) {
        mVideoModelInfo.bindVideoModel(videoModel);
    }

}
