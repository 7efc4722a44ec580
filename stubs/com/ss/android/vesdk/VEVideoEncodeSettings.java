// Stand-in for the video SDK's video encode settings: the output resolution, rotation and size alignment of a recording.
package com.ss.android.vesdk;

public class VEVideoEncodeSettings {
    private final int mUsage;
    private VESize mVideoRes = new VESize(720, 1280);
    private int mRotate;
    private int mResolutionAlignment = 16;
    private int mResizeMode;
    private int mFps = 30;

    VEVideoEncodeSettings(int usage) {
        mUsage = usage;
    }

    public VESize getVideoRes() {
        return mVideoRes;
    }

    public int getFps() {
        return mFps;
    }

    public static class Builder {
        private final VEVideoEncodeSettings mSettings;

        public Builder(int usage) {
            mSettings = new VEVideoEncodeSettings(usage);
        }

        public Builder(int usage, VEVideoEncodeSettings settings) {
            mSettings = new VEVideoEncodeSettings(usage);
            mSettings.mVideoRes = new VESize(settings.mVideoRes.width, settings.mVideoRes.height);
            mSettings.mRotate = settings.mRotate;
            mSettings.mResolutionAlignment = settings.mResolutionAlignment;
        }

        public Builder setVideoRes(int width, int height) {
            mSettings.mVideoRes = new VESize(width, height);
            return this;
        }

        public Builder setResizeMode(int resizeMode) {
            mSettings.mResizeMode = resizeMode;
            return this;
        }

        public Builder setFps(int fps) {
            mSettings.mFps = fps;
            return this;
        }

        public Builder setRotate(int rotate) {
            mSettings.mRotate = rotate;
            return this;
        }

        public Builder setResolutionAlignment(int alignment) {
            mSettings.mResolutionAlignment = alignment;
            return this;
        }

        public VEVideoEncodeSettings build() {
            return mSettings;
        }
    }
}
