// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera.framework;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.util.Range;
import android.view.Surface;
import com.ss.android.ttvecamera.TECamera2;
import com.ss.android.ttvecamera.TECameraBase;
import com.ss.android.ttvecamera.TECameraSettings;
import com.ss.android.ttvecamera.TEFocusSettings;
import com.ss.android.ttvecamera.TEFrameRateRange;
import java.util.List;

public class TECameraModeBase {
    public CameraManager mCameraManager;
    public TECameraSettings mCameraSettings;
    public Object mFocusStrategy;
    public CameraCaptureSession.CaptureCallback mPreviewCaptureCallback;
    public boolean mIsFirstPreviewFrameArrived;
    public long mFirstRepeatingRequestStartTimestamp;
    public Handler mHandler;
    public TECamera2 mCameraHolder;
    public boolean mIsActiveCameraSession;
    public CameraCharacteristics mCameraCharacteristics;
    public TECameraBase.CameraEvents mCameraEvents;
    public CameraDevice mCameraDevice;
    public CaptureRequest.Builder mCaptureRequestBuilder;
    public TEFrameRateRange mFpsRange;
    public long mCreateSessionStartTimestamp;
    public CameraCaptureSession mCameraSession;
    public CameraCaptureSession.StateCallback mSessionStateCallback;
    public TECameraModeBase.DeviceProxy mDeviceProxy;
    public TECameraModeBase(TECamera2 cameraHolder, Context context, Handler handler) {
        mCameraHolder = cameraHolder;
        mHandler = handler;
    }
    public void openCameraLock() {
    }
    public void closePreviewSession() {
    }
    public String selectCamera(int p0) throws CameraAccessException {
        return null;
    }
    public void setWhileBalance(boolean p0, String p1) {
    }
    public void switchFlashMode(int p0) {
    }
    public Rect calculateZoomSize(float p0) {
        return null;
    }
    public Rect calculateZoomSizeV2(float p0) {
        return null;
    }
    public int rollbackMeteringSessionRequest() {
        return 0;
    }
    public int rollbackNormalSessionRequest() {
        return 0;
    }
    public int toggleTorch(boolean p0) {
        return 0;
    }
    public int prepareProvider() {
        return 0;
    }
    public CameraDevice getCameraDevice() {
        return null;
    }
    public int startPreview() throws Exception {
        return 0;
    }
    public Range<Integer> configFps(Range<Integer> p0) {
        return null;
    }
    public Handler getCameraHandler() {
        return null;
    }
    public void createSession(List<Surface> p0, CameraCaptureSession.StateCallback p1, Handler p2) {
    }
    public void waitCameraTaskDoneOrTimeout() {
    }
    public int startZoom(float p0, TECameraSettings.ZoomCallback p1) {
        return 0;
    }
    public void zoomV2(float p0, TECameraSettings.ZoomCallback p1) {
    }
    public void stopZoom() {
    }
    public int focusAtPoint(TEFocusSettings p0) {
        return 0;
    }
    public int cancelFocus() {
        return 0;
    }
    public int updateCapture() {
        return 0;
    }
    public static class DeviceProxy {
        public boolean isARCoreSupported() {
            return false;
        }
    }
}
