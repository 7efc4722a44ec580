// Stand-in for the video player SDK (IGestureResizeListener): plain calls that let the app's code run.
package com.ss.android.videoshop.mediaview;

public class IGestureResizeListener {
    public void onTextureLayoutUpdated(int p0, int p1) {
    }
    public void onResizeChanged(IGestureVideoView p0) {
    }
}
