// Stand-in for the video player SDK (VideoViewAnimator): plain calls that let the app's code run.
package com.ss.android.videoshop.widget;

import com.ss.android.videoshop.mediaview.IGestureVideoView;

public class VideoViewAnimator {
    private float mTranslationY;
    private float mTranslationX;
    private float mScaleY;
    private float mScaleX;
    public void setScaleX(float p0) {
        mScaleX = p0;
    }
    public void setScaleY(float p0) {
        mScaleY = p0;
    }
    public void setTranslationX(float p0) {
        mTranslationX = p0;
    }
    public void setTranslationY(float p0) {
        mTranslationY = p0;
    }
    public boolean isShowAnimation() {
        return false;
    }
    public void resizeWithAnimation(IGestureVideoView p0) {
    }
    public void resizeWithoutAnimation(IGestureVideoView p0) {
    }
}
