package app.connect.device.camera;

/**
 * Events of the co-recording camera; the page takes the defaults.
 */
public interface CameraHelperCallback {
}
