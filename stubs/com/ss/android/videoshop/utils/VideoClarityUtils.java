// Stand-in for the video player SDK (VideoClarityUtils): plain calls that let the app's code run.
package com.ss.android.videoshop.utils;

import android.util.SparseArray;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

public class VideoClarityUtils {
    public static SparseArray<VideoInfo> getSupportVideoInfos(VideoRef p0) {
        return null;
    }
}
