// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

import android.graphics.Bitmap;

public class VEShotScreenSettings {
    VERecorder.IShotScreenCallback mShotScreenCallback;
    VERecorder.IBitmapShotScreenCallback mBitmapCallback;
    public boolean isNeedDelay() {
        return false;
    }
    public boolean isNeedTwoFrame() {
        return false;
    }
    public VESize getTargetResolution() {
        return null;
    }
    public VERecorder.IBitmapShotScreenCallback getBitmapCallback() {
        return mBitmapCallback;
    }
    public Bitmap.CompressFormat getFrameCallback() {
        return null;
    }
    public boolean isNeedEffect() {
        return false;
    }
    public boolean isNeedOriginPic() {
        return false;
    }
    public VERecorder.IShotScreenCallback isEnableUpscaleShot() {
        return null;
    }
    public boolean isNeedPreviewAfterShotScreen() {
        return false;
    }
    public VERecorder.IShotScreenCallback getScreenCallback() {
        return null;
    }
    public String getFileName() {
        return null;
    }
    public Bitmap.CompressFormat getFormat() {
        return null;
    }
    public boolean isTakePicture() {
        return false;
    }
    public VEListener.VECallListener getOnInfoCallback() {
        return null;
    }
    public static class Builder {
        private final VEShotScreenSettings mTarget = new VEShotScreenSettings();
        public Builder(VEShotScreenSettings p0) {
        }
        public void setShotScreenCallback(VERecorder.IShotScreenCallback p0) {
            mTarget.mShotScreenCallback = p0;
        }
        public void setBitmapCallback(VERecorder.IBitmapShotScreenCallback p0) {
            mTarget.mBitmapCallback = p0;
        }
    }
}
