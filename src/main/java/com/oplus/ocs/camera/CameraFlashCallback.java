/*
 * Relays flash events from a library callback adapter to an app-supplied CameraFlashCallback,
 * whose two hooks do nothing by default so subclasses override only what they need.
 */
package com.oplus.ocs.camera;

import androidx.annotation.NonNull;

import com.coloros.ocs.camera.callback.CameraFlashCallbackAdapter;

import java.util.List;

public abstract class CameraFlashCallback {
    public void onFlashModeChanged(String modeId){}

    public void onFlashModeSupportListChanged(List<String> flashModeLists){}

    public static final class DefaultCameraFlashCallbackAdapter extends CameraFlashCallbackAdapter {
        private CameraFlashCallback mCameraFlashCallback = null;

        public DefaultCameraFlashCallbackAdapter(@NonNull CameraFlashCallback cameraFlashCallback) {
            mCameraFlashCallback = cameraFlashCallback;
        }

        public void onFlashModeChanged(String modeId) {
            // Drops the event if the wrapped callback is null, because the @NonNull mark on the
            // constructor is not enforced at run time.
            if (null != mCameraFlashCallback) {
                mCameraFlashCallback.onFlashModeChanged(modeId);
            }
        }

        public void onFlashModeSupportListChanged(List<String> flashModeLists) {
            if (null != mCameraFlashCallback) {
                mCameraFlashCallback.onFlashModeSupportListChanged(flashModeLists);
            }
        }
    }
}
