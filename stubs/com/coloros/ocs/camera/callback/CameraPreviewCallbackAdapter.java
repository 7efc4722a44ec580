// Stand-in for the phone maker's camera unit SDK (no vendor camera here) (CameraPreviewCallbackAdapter): plain calls that let the app's code run.
package com.coloros.ocs.camera.callback;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import java.util.concurrent.ConcurrentHashMap;

public class CameraPreviewCallbackAdapter {
    public void onCaptureCompleted(CaptureRequest p0, CameraPreviewCallbackAdapter.PreviewResult p1) {
    }
    public static class PreviewResult {
        public <T> T get(CaptureResult.Key<T> p0) {
            return null;
        }
        public TotalCaptureResult getTotalCaptureResult() {
            return null;
        }
        public ConcurrentHashMap getApsTotalResult() {
            return null;
        }
    }
}
