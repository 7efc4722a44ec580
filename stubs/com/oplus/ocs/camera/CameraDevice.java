// Stand-in for the phone maker's camera unit SDK: an opened vendor camera; no vendor camera here, so it keeps the parameters set on it and captures nothing.
package com.oplus.ocs.camera;

import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.view.Surface;
import java.util.HashMap;
import java.util.Map;

public class CameraDevice {
    private final Map<Object, Object> mParameters = new HashMap<>();
    public <T> void setParameter(CaptureRequest.Key<T> p0, T p1) {
        mParameters.put(p0, p1);
    }
    public <T> void setParameter(CameraParameter.PreviewKey<T> p0, T p1) {
        mParameters.put(p0, p1);
    }
    public void stopPreview() {
    }
    public void close(boolean p0) {
    }
    public void startPreview(Map<String,Surface> p0, CameraPreviewCallback p1, Handler p2) {
    }
    public Surface getVideoSurface() {
        return null;
    }
    public CameraDeviceConfig.Builder createCameraDeviceConfig() {
        return new CameraDeviceConfig.Builder();
    }
    public void takePicture(CameraPictureCallback p0, Handler p1) {
    }
    public void configure(CameraDeviceConfig p0) {
    }
}
