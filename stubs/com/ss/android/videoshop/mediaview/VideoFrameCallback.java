// Stand-in for the video player SDK (VideoFrameCallback): plain calls that let the app's code run.
package com.ss.android.videoshop.mediaview;

public class VideoFrameCallback {
    public void onVideoFrameReceive(Object p0) {
    }
}
