// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.camera;

import com.ss.android.ttvecamera.TECameraSettings;
import com.ss.android.ttvecamera.model.BurstRequest;
import com.ss.android.vesdk.VECameraSettings;
import com.ss.android.vesdk.VEFocusSettings;
import com.ss.android.vesdk.VEListener;
import com.ss.android.vesdk.VERecorder;
import com.ss.android.vesdk.VESize;

public class ICameraCapture {
    private VERecorder.VEShaderZoomListener mShaderZoomListener;
    private VERecorder.VESATZoomListener mSATZoomListener;
    private int mExposureCompensation;
    private VERecorder.VECameraZoomListener mZoomListener;
    private VEListener.VECameraStateExtListener mCameraStateListener;
    public void open() {
    }
    /** No device camera here: the field of view is not known, so the callback is not called. */
    public void getFOV(TECameraSettings.FOVCallback callback) {
    }
    public void destroy() {
        close();
    }
    public void close() {
    }
    public void startPreview() {
    }
    public void captureBurst(TECameraSettings.CaptureBufferFrameCallback p0, BurstRequest p1) {
    }
    public void switchCamera() {
    }
    public boolean changePreviewSize(VESize p0) {
        return false;
    }
    public void downExposureCompensation() {
    }
    public TECameraSettings.ExposureCompensationInfo getCameraECInfo() {
        return null;
    }
    public VECameraSettings.CAMERA_FACING_ID getCameraFacing() {
        return null;
    }
    public boolean isSupportedExposureCompensation() {
        return false;
    }
    public float queryShaderZoomAbility() {
        return 0f;
    }
    public int queryZoomAbility() {
        return 0;
    }
    public void setCameraStateListener(VEListener.VECameraStateExtListener p0) {
        mCameraStateListener = p0;
    }
    public void setZoomListener(VERecorder.VECameraZoomListener p0) {
        mZoomListener = p0;
    }
    public void setExposureCompensation(int p0) {
        mExposureCompensation = p0;
    }
    public VECameraSettings getCameraSettings() {
        return null;
    }
    public void setSATZoomListener(VERecorder.VESATZoomListener p0) {
        mSATZoomListener = p0;
    }
    public void setShaderZoomListener(VERecorder.VEShaderZoomListener p0) {
        mShaderZoomListener = p0;
    }
    public void startZoom(float p0) {
    }
    public void stopZoom() {
    }
    public void stopPreview() {
    }
    public int switchCameraMode(int p0) {
        return 0;
    }
    public void switchTorch(boolean p0) {
    }
    public void upExposureCompensation() {
    }
    public void takePicture(VECameraSettings.PictureCallback p0) {
    }
    public void focusAtPoint(VEFocusSettings p0) {
    }
    public VECameraSettings.CAMERA_FLASH_MODE getFlashMode() {
        return null;
    }
    public VESize getPictureSize() {
        return null;
    }
    public void switchFlashMode(VECameraSettings.CAMERA_FLASH_MODE p0) {
    }
    public void process(VECameraSettings.Operation p0) {
    }
    public void switchCamera(VECameraSettings.CAMERA_FACING_ID p0) {
    }
}
