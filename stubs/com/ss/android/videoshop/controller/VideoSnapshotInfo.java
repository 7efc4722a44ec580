// Stand-in for the video player SDK (VideoSnapshotInfo): plain calls that let the app's code run.
package com.ss.android.videoshop.controller;

import android.util.SparseArray;
import com.ss.ttvideoengine.model.VideoInfo;

public class VideoSnapshotInfo {
    public boolean isPlayCompleted() {
        return false;
    }
    public SparseArray<VideoInfo> getVideoInfos() {
        return null;
    }
    public int getResolutionCount() {
        return 0;
    }
}
