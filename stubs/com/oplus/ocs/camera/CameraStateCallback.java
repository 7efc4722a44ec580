// Stand-in for the phone maker's camera unit SDK (no vendor camera here) (CameraStateCallback): plain calls that let the app's code run.
package com.oplus.ocs.camera;

import com.ss.android.vendorcamera.cameraunit.CameraErrorResult;

public class CameraStateCallback {
    public void onCameraOpened(CameraDevice p0) {
    }
    public void onCameraDisconnected() {
    }
    public void onCameraError(CameraErrorResult p0) {
    }
    public void onCameraClosed() {
    }
    public void onSessionConfigureFail(CameraErrorResult p0) {
    }
    public void onSessionConfigured() {
    }
}
