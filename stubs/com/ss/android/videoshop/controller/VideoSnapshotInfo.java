// Stand-in for the maker's SDK class com.ss.android.videoshop.controller.VideoSnapshotInfo: plain calls that let the app's code run. @generated-p10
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
