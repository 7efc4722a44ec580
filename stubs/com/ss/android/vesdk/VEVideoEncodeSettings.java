// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run. @generated-p10
package com.ss.android.vesdk;

public class VEVideoEncodeSettings {
    int mRotate;
    int mResolutionAlignment;
    public VESize getVideoRes() {
        return null;
    }
    public static class Builder {
        private final VEVideoEncodeSettings mTarget = new VEVideoEncodeSettings();
        public Builder(int p0) {
        }
        public Builder(int p0, VEVideoEncodeSettings p1) {
        }
        public void setRotate(int p0) {
            mTarget.mRotate = p0;
        }
        public VEVideoEncodeSettings build() {
            return mTarget;
        }
        public VEVideoEncodeSettings.Builder setVideoRes(int p0, int p1) {
            return null;
        }
        public VEVideoEncodeSettings.Builder setResolutionAlignment(int p0) {
            mTarget.mResolutionAlignment = p0;
            return this;
        }
    }
}
