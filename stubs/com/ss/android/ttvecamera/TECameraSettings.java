// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera;

import android.content.Context;
import android.os.Bundle;
import java.util.List;

public class TECameraSettings {
    public float mDefaultZoomRatio;
    public Bundle mExtParameters;
    public int mMode;
    public int mFacing;
    public int mCameraType;
    public TECameraSettings.ExposureCompensationInfo mCameraECInfo;
    public int mRotation;
    public TEFrameSizei mPreviewSize;
    public TEFrameSizei mPictureSize;
    public TEFrameSizei mVideoSize;
    public int mCameraFrameRateStrategy;
    public TEFrameRateRange mFPSRange;
    public boolean mEnableStabilization;
    public String mStrCameraID;
    public int mRequiredCameraLevel;
    public boolean mEnableRefactorFocusAndMeter;
    public boolean mUseSyncModeOnCamera2;
    public TECameraSettings(Context p0, int p1) {
    }
    public @interface CameraType {
    }
    public static class CaptureBufferFrameCallback {
        public void onBufferFrameArrived(int p0, int p1, int p2, byte[] p3) {
        }
        public void onError(Exception p0) {
        }
    }
    public static class ExposureCompensationInfo {
        public int exposure;
        public float step;
        public int max;
        public int min;
        public boolean isSupportExposureCompensation() {
            return false;
        }
    }
    public static class PictureCallback {
    }
    public static class ShaderZoomCallback {
        public void getShaderStep(float p0) {
        }
    }
    public static class ZoomCallback {
        public void onZoomSupport(Object p0, boolean p1, boolean p2, float p3, List<Integer> p4) {
        }
        public void onChange(Object p0, float p1, boolean p2) {
        }
    }
    public interface FOVCallback {
        void getFOV(float[] fov);
    }
}
