// Stand-in for the maker's SDK class com.oplus.ocs.camera.CameraStateCallback: plain calls that let the app's code run. @generated-p10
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
