// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera.armode;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.view.Surface;
import com.ss.android.ttvecamera.TEFrameSizei;
import java.util.List;

public class ArCoreManager {
    public void onFirstFrameArrived() {
    }
    public void close() {
    }
    public long getFirstFrameArrivedConsume() {
        return 0L;
    }
    public void pause() {
    }
    public String getConfigCameraId() {
        return null;
    }
    public List<TEFrameSizei> getSupportPreviewSize() {
        return null;
    }
    public void configCameraTexture(int p0) {
    }
    public SurfaceTexture getSurfaceTexture() {
        return null;
    }
    public List<Surface> getSurfaces() {
        return null;
    }
    public CameraDevice.StateCallback getDevicesStateCallback() {
        return null;
    }
    public CameraCaptureSession.StateCallback getSessionCallback() {
        return null;
    }
    public Object getSession() {
        return null;
    }
    private static final ArCoreManager INSTANCE = new ArCoreManager();
    public static ArCoreManager getInstance() {
        return INSTANCE;
    }
    public void registerEventHandler(Handler p0) {
    }
    public void resume(CameraCaptureSession.CaptureCallback p0) {
    }
    public void init(Context p0, Object p1) {
    }
    public void configCameraSize(int p0) {
    }
    public void setAppSurfaces(String p0, List<Surface> p1) {
    }
}
