package app.connect.device.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

/**
 * Starts the repeating record request once the recording session is configured.
 */
public class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
    public final CameraHelper helper;

    public CaptureSessionCallback(CameraHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        helper.session = session;
        helper.captureRequest.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        try {
            session.setRepeatingRequest(helper.captureRequest.build(), null, helper.backgroundHandler);
            helper.isRecording = true;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        helper.isRecording = false;
    }
}
