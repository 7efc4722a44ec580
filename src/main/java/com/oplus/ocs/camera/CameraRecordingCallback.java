/*
 * Bridges recording results from the library's adapter to an app-side callback.
 * DefaultCameraRecordingCallbackAdapter receives each library RecordingResult, wraps it in
 * CameraRecordingResult and passes it to the wrapped CameraRecordingCallback, whose default
 * onRecordingResult does nothing. CameraRecordingResult only exposes the recording state read from
 * the wrapped result.
 */
package com.oplus.ocs.camera;

import androidx.annotation.NonNull;

import com.coloros.ocs.camera.callback.CameraRecordingCallbackAdapter;

public abstract class CameraRecordingCallback {

    public void onRecordingResult(CameraRecordingResult result) {
    }

    public static final class CameraRecordingResult {
        private CameraRecordingCallbackAdapter.RecordingResult mRecordingResult = null;

        public CameraRecordingResult(@NonNull CameraRecordingCallbackAdapter.RecordingResult result) {
            mRecordingResult = result;
        }

        public int getRecordingState() {
            return mRecordingResult.getRecordingState();
        }
    }

    public static final class DefaultCameraRecordingCallbackAdapter extends CameraRecordingCallbackAdapter {
        private CameraRecordingCallback mCameraRecordingCallback = null;

        public DefaultCameraRecordingCallbackAdapter(CameraRecordingCallback callback) {
            mCameraRecordingCallback = callback;
        }

        public void onRecordingResult(CameraRecordingCallbackAdapter.RecordingResult result) {
            if (mCameraRecordingCallback != null) {
                // A null result is passed on as null rather than wrapped, and when no callback was
                // given, results are dropped.
                mCameraRecordingCallback.onRecordingResult(result != null ? new CameraRecordingResult(result) : null);
            }
        }
    }
}
