// Stand-in for the maker's SDK class com.ss.android.videoshop.utils.VideoClarityUtils: plain calls that let the app's code run. @generated-p10
package com.ss.android.videoshop.utils;

import android.util.SparseArray;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

public class VideoClarityUtils {
    public static SparseArray<VideoInfo> getSupportVideoInfos(VideoRef p0) {
        return null;
    }
}
