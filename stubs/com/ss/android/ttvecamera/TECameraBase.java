// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import com.bytedance.bpea.basics.Cert;
import com.ss.android.ttvecamera.cameracapabilitycollector.TECameraCapabilityCollector;
import com.ss.android.ttvecamera.provider.TECameraProviderManager;
import com.ss.android.vendorcamera.VendorCamera;
import java.util.List;
import java.util.Map;

public class TECameraBase {
    private Bundle mFeatureParameters;
    private int mExposureCompensation;
    private float mAperture;
    private boolean mAutoExposureLock;
    public TECameraSettings mCameraSettings;
    public int mFacing;
    public TECameraBase.CameraEvents mCameraEvents;
    public TECameraProviderManager mProviderMgr;
    public float mMaxZoom;
    public TECameraCapabilityCollector mCapabilityCollector;
    public Handler mHandler;
    public int mNewFacing;
    public Context mContext;
    public int mCameraRotation;
    public TECameraBase.PictureSizeCallBack mPictureSizeCallback;
    public TECameraBase(Context p0, CameraEvents p1, Handler p2, PictureSizeCallBack p3) {
        mContext = p0;
        mCameraEvents = p1;
        mPictureSizeCallback = p3;
    }
    public void enableCaf() {
    }
    public void useFaceAEStrategy(int p0) {
    }
    public void stopCameraFaceDetect() {
    }
    public boolean isAutoExposureLockSupported() {
        return false;
    }
    public void setAutoExposureLock(boolean p0) {
        mAutoExposureLock = p0;
    }
    public boolean isSupportWhileBalance() {
        return false;
    }
    public void setWhileBalance(boolean p0, String p1) {
    }
    public void focusAtPoint(TEFocusSettings p0) {
    }
    public void cancelFocus() {
    }
    public void setAperture(float p0) {
        mAperture = p0;
    }
    public boolean setExposureCompensation(int p0) {
        mExposureCompensation = p0;
        return true;
    }
    public void takePicture(int p0, int p1, TECameraSettings.PictureCallback p2) {
    }
    public void takePicture(TECameraSettings.PictureCallback p0) {
    }
    public void startCapture() {
    }
    public void stopCapture() {
    }
    public void destroy() {
    }
    public void queryZoomAbility(TECameraSettings.ZoomCallback p0, boolean p1) {
    }
    public void queryShaderZoomStep(TECameraSettings.ShaderZoomCallback p0) {
    }
    public void zoomV2(float p0, TECameraSettings.ZoomCallback p1) {
    }
    public void startZoom(float p0, TECameraSettings.ZoomCallback p1) {
    }
    public void stopZoom(TECameraSettings.ZoomCallback p0) {
    }
    public boolean isTorchSupported() {
        return false;
    }
    public Map<String, Bundle> getFeatures() {
        return null;
    }
    public void switchFlashMode(int p0) {
    }
    public void toggleTorch(boolean p0) {
    }
    public float[] getFOV() {
        return null;
    }
    public float[] getApertureRange() {
        return null;
    }
    public int[] getISORange() {
        return null;
    }
    public int getISO() {
        return 0;
    }
    public void setFeatureParameters(Bundle p0) {
        mFeatureParameters = p0;
    }
    public Bundle fillFeatures() {
        return null;
    }
    public void collectCameraCapabilities() {
    }
    public TEFrameSizei getBestPreviewSize(float p0, TEFrameSizei p1) {
        return null;
    }
    public int open(int p0, int p1, int p2, int p3, int p4, boolean p5, Cert p6) {
        return 0;
    }
    public int open(TECameraSettings p0, Cert p1) {
        return 0;
    }
    public void close(Cert p0) {
    }
    public void switchCameraMode(int p0) {
    }
    public List<TEFrameSizei> getSupportedPreviewSizes() {
        return null;
    }
    public List<TEFrameSizei> getSupportedPictureSizes() {
        return null;
    }
    public int getCameraType() {
        return 0;
    }
    public int getFrameOrientation() {
        return 0;
    }
    public interface CameraEvents {
        void onCameraInfo(int p0, int p1, String p2, Object p3);
        void onCameraError(int p0, int p1, String p2, Object p3);
        void onPreviewError(int p0, int p1, Object p2, VendorCamera p3);
        void onPreviewStopped(int p0, int p1, int p2, String p3, VendorCamera p4);
        void onPreviewSuccess(int p0, int p1, int p2, String p3, VendorCamera p4);
        void onCameraClosed(int p0, TEVendorCamera p1, VendorCamera p2);
        void onCameraOpened(int p0, int p1, TEVendorCamera p2, VendorCamera p3);
    }
    public static class ExposureCompensationInfo {
        public int exposure;
        public float step;
        public int max;
        public int min;
    }
    public interface PictureSizeCallBack {
        TEFrameSizei getPictureSize(List<TEFrameSizei> p0, List<TEFrameSizei> p1);
    }
}
