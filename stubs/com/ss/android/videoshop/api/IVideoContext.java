// Stand-in for the video player SDK (IVideoContext): plain calls that let the app's code run.
package com.ss.android.videoshop.api;

import android.content.Context;
import android.graphics.Bitmap;
import com.ss.android.videoshop.mediaview.VideoFrameCallback;

public class IVideoContext {
    public void getVideoFrame(VideoFrameCallback p0, int p1, int p2) {
    }
    public void getVideoFrameMax(VideoFrameCallback p0, int p1, int p2, boolean p3) {
    }
    public Bitmap getVideoFrame(int p0, int p1) {
        return null;
    }
    public Bitmap getVideoFrameMax(int p0, int p1, boolean p2) {
        return null;
    }
    public Context getContext() {
        return null;
    }
    public boolean isFullScreening() {
        return false;
    }
    public boolean isEnteringFullScreen() {
        return false;
    }
    public boolean isExitingFullScreen() {
        return false;
    }
    public boolean isFullScreen() {
        return false;
    }
    public boolean isHalfScreen() {
        return false;
    }
}
