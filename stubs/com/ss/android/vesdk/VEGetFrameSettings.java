// Stand-in for the video SDK's frame-grab settings: what kind of frame to grab from the preview, at what size, and where to deliver it.
package com.ss.android.vesdk;

import android.graphics.Bitmap;

import com.ss.android.ttve.model.VEFrame;

public class VEGetFrameSettings {
    public enum VEGetFrameType {
        NORMAL_GET_FRAME_MODE,
        RENDER_PICTURE_MODE,
        FOLLOW_SHOT_FRAME_MODE,
        HD_GET_FRAME_MODE
    }

    public enum VEGetFrameEffectType {
        NO_EFFECT,
        FULL_EFFECT
    }

    public enum VEGetFrameFitMode {
        CENTER_CROP
    }

    public enum VEMirrorMode {
        NO_MIRROR,
        X_MIRROR,
        Y_MIRROR
    }

    public static class IGetFrameCallback {
        public void onResult(int[] data, int width, int height) {
        }

        public void onResult(VEFrame frame, int ret) {
        }
    }

    public interface IGetOriginFrameCallback {
        void onResult(VEFrame frame, int ret);
    }

    private VEGetFrameType mGetFrameType = VEGetFrameType.NORMAL_GET_FRAME_MODE;
    private VEGetFrameEffectType mEffectType = VEGetFrameEffectType.FULL_EFFECT;
    private VEGetFrameFitMode mFitMode = VEGetFrameFitMode.CENTER_CROP;
    private VEMirrorMode mMirrorMode = VEMirrorMode.NO_MIRROR;
    private VESize mTargetResolution;
    private boolean mDrawToScreen;
    private boolean mNeedProcessAsCameraFrame;
    private boolean mNeedDelay;
    private int mEffectRotation;
    private Bitmap mDirectBitmap;
    private IGetFrameCallback mGetFrameCallback;
    private IGetOriginFrameCallback mGetOriginFrameCallback;
    private VEListener.VECallListener mGetFrameOnInfoCallback;

    public VEGetFrameType getGetFrameType() {
        return mGetFrameType;
    }

    public VEGetFrameEffectType getEffectType() {
        return mEffectType;
    }

    public VESize getTargetResolution() {
        return mTargetResolution;
    }

    public IGetFrameCallback getGetFrameCallback() {
        return mGetFrameCallback;
    }

    public IGetOriginFrameCallback getGetOriginFrameCallback() {
        return mGetOriginFrameCallback;
    }

    public VEListener.VECallListener getGetFrameOnInfoCallback() {
        return mGetFrameOnInfoCallback;
    }

    public Bitmap getDirectBitmap() {
        return mDirectBitmap;
    }

    public static class Builder {
        private final VEGetFrameSettings mSettings = new VEGetFrameSettings();

        public Builder() {
        }

        public Builder(VEGetFrameSettings settings) {
            mSettings.mGetFrameType = settings.mGetFrameType;
            mSettings.mEffectType = settings.mEffectType;
            mSettings.mFitMode = settings.mFitMode;
            mSettings.mMirrorMode = settings.mMirrorMode;
            mSettings.mTargetResolution = settings.mTargetResolution;
            mSettings.mDrawToScreen = settings.mDrawToScreen;
            mSettings.mNeedProcessAsCameraFrame = settings.mNeedProcessAsCameraFrame;
            mSettings.mNeedDelay = settings.mNeedDelay;
            mSettings.mEffectRotation = settings.mEffectRotation;
            mSettings.mDirectBitmap = settings.mDirectBitmap;
            mSettings.mGetFrameCallback = settings.mGetFrameCallback;
            mSettings.mGetOriginFrameCallback = settings.mGetOriginFrameCallback;
            mSettings.mGetFrameOnInfoCallback = settings.mGetFrameOnInfoCallback;
        }

        public Builder setGetFrameType(VEGetFrameType type) {
            mSettings.mGetFrameType = type;
            return this;
        }

        public Builder setEffectType(VEGetFrameEffectType type) {
            mSettings.mEffectType = type;
            return this;
        }

        public Builder setFitMode(VEGetFrameFitMode fitMode) {
            mSettings.mFitMode = fitMode;
            return this;
        }

        public Builder setMirrorMode(VEMirrorMode mirrorMode) {
            mSettings.mMirrorMode = mirrorMode;
            return this;
        }

        public Builder setTargetResolution(VESize resolution) {
            mSettings.mTargetResolution = resolution;
            return this;
        }

        public Builder setDrawToScreen(boolean drawToScreen) {
            mSettings.mDrawToScreen = drawToScreen;
            return this;
        }

        public Builder setNeedProcessAsCameraFrame(boolean needProcess) {
            mSettings.mNeedProcessAsCameraFrame = needProcess;
            return this;
        }

        public Builder setNeedDelay(boolean needDelay) {
            mSettings.mNeedDelay = needDelay;
            return this;
        }

        public Builder setEffectRotation(int rotation) {
            mSettings.mEffectRotation = rotation;
            return this;
        }

        public Builder setDirectBitmap(Bitmap bitmap) {
            mSettings.mDirectBitmap = bitmap;
            return this;
        }

        public Builder setGetFrameCallback(IGetFrameCallback callback) {
            mSettings.mGetFrameCallback = callback;
            return this;
        }

        public VEGetFrameSettings build() {
            return mSettings;
        }
    }
}
