/*
 * Passes the camera's field-of-view array straight through to the app's FovCallback.
 */
package app.video.editor;

import com.ss.android.ttvecamera.TECameraSettings;

public final class FovCallbackAdapter implements TECameraSettings.FOVCallback {
    public final FovCallback listener;

    public FovCallbackAdapter(FovCallback fovCallback) {
        this.listener = fovCallback;
    }

    @Override // com.ss.android.ttvecamera.TECameraSettings.FOVCallback
    public final void getFOV(float[] fArr) {
        // Unlike the bind wrapper there is no null check, so listener must be non-null.
        listener.getFOV(fArr);
    }
}
