// Stand-in for the media chooser SDK's camera wrapper (a device: the recorder is not rebuilt): the capture types and the preview start/stop the preview manager calls.
package com.bytedance.mediachooser.recorder;

public abstract class BaseCamera {
    public enum CameraType {
        CAPTURE_PHOTO_BACK,
        CAPTURE_PHOTO_FRONT,
        CAPTURE_VIDEO_BACK,
        CAPTURE_VIDEO_FRONT
    }

    public abstract void startPreview();

    public abstract void stopPreview();
}
