// Stand-in for the maker's SDK class com.ss.android.videoshop.mediaview.VideoFrameCallback: plain calls that let the app's code run. @generated-p10
package com.ss.android.videoshop.mediaview;

public class VideoFrameCallback {
    public void onVideoFrameReceive(Object p0) {
    }
}
