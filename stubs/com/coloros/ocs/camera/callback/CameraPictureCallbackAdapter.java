// Stand-in for the phone maker's camera unit SDK (no vendor camera here) (CameraPictureCallbackAdapter): plain calls that let the app's code run.
package com.coloros.ocs.camera.callback;

import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import com.coloros.ocs.camera.util.CameraImage;

public class CameraPictureCallbackAdapter {
    public void onCaptureStarted(CaptureRequest p0, long p1) {
    }
    public void onImageReceived(CameraImage p0) {
    }
    public void onCaptureFailed(CaptureRequest p0, CameraPictureCallbackAdapter.PictureResult p1) {
    }
    public void onCaptureCompleted(CaptureRequest p0, CameraPictureCallbackAdapter.PictureResult p1) {
    }
    public static class PictureResult {
        public <T> T get(CaptureResult.Key<T> p0) {
            return null;
        }
        public CaptureFailure getCaptureFailure() {
            return null;
        }
    }
}
