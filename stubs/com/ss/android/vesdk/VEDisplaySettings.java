// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

public class VEDisplaySettings {
    VESize mRenderSize;
    int mCameraDelayNum;
    int mTranslateY;
    int mEffectRotation;
    int mTranslateX;
    VEDisplaySettings.VEDisplayFitMode mFitMode;
    public VESize getRenderSize() {
        return mRenderSize;
    }
    public int getTranslateY() {
        return mTranslateY;
    }
    public VEDisplaySettings.VEDisPlayEffect getDisplayEffect() {
        return null;
    }
    public int getEffectIntensity() {
        return 0;
    }
    public VESize getLayoutSize() {
        return null;
    }
    public VESize getCamOutSize() {
        return null;
    }
    public int getTranslateX() {
        return mTranslateX;
    }
    public VEDisplaySettings.VEDisplayFitMode getFitMode() {
        return mFitMode;
    }
    public int getRotation() {
        return 0;
    }
    public int getEffectRotation() {
        return mEffectRotation;
    }
    public int getDisplayRotation() {
        return 0;
    }
    public boolean isForceAdaptSurfaceSize() {
        return false;
    }
    public float getDisplayRatio() {
        return 0f;
    }
    public VESize getCanvasSize() {
        return null;
    }
    public int getCameraDelayNum() {
        return mCameraDelayNum;
    }
    public static class Builder {
        private final VEDisplaySettings mTarget = new VEDisplaySettings();
        public Builder(VEDisplaySettings p0) {
        }
        public Builder() {
        }
        public VEDisplaySettings build() {
            return mTarget;
        }
        public VEDisplaySettings.Builder setCameraDelayNum(int p0) {
            mTarget.mCameraDelayNum = p0;
            return this;
        }
        public VEDisplaySettings.Builder setRenderSize(VESize p0) {
            mTarget.mRenderSize = p0;
            return this;
        }
        public VEDisplaySettings.Builder setTranslateY(int p0) {
            mTarget.mTranslateY = p0;
            return this;
        }
        public VEDisplaySettings.Builder setEffectRotation(int p0) {
            mTarget.mEffectRotation = p0;
            return this;
        }
        public VEDisplaySettings.Builder setTranslateX(int p0) {
            mTarget.mTranslateX = p0;
            return this;
        }
        public VEDisplaySettings.Builder setFitMode(VEDisplaySettings.VEDisplayFitMode p0) {
            mTarget.mFitMode = p0;
            return this;
        }
    }
    public enum VEDisPlayEffect {
        GAUSSIAN_BLUR,
        NONE;
    }
    public enum VEDisplayFitMode {
        SCALE_MODE_CENTER_INSIDE,
        SCALE_MODE_CENTER_CROP;
    }
}
