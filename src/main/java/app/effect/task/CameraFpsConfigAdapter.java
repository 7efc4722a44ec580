/*
 * Bridges the camera's fps configuration callback to whatever fps listener the wrapped
 * VECameraCapture currently holds.
 */
package app.effect.task;

import com.ss.android.ttvecamera.TECameraCapture;
import com.ss.android.vesdk.VECameraCapture;
import com.ss.android.vesdk.VEListener;

import java.util.List;

public final class CameraFpsConfigAdapter implements TECameraCapture.CameraFpsConfigCallback {
    public final VECameraCapture capture;

    public CameraFpsConfigAdapter(VECameraCapture capture) {
        this.capture = capture;
    }

    @Override // com.ss.android.ttvecamera.TECameraCapture.CameraFpsConfigCallback
    public final int[] config(List list) {
        // The listener is read on every call, so one set or cleared after construction is used;
        // when there is none, the method returns null.
        VEListener.VECameraFpsConfigCallback fpsConfigListener = this.capture.mFpsConfigListener;
        if (fpsConfigListener != null) {
            return fpsConfigListener.config(list);
        }
        return null;
    }
}
