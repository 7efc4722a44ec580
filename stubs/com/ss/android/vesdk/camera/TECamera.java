// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.camera;

import com.ss.android.vesdk.TERecorder;

public class TECamera {
    private boolean mEnableCameraNotify;
    private TERecorder mOnCameraInfoListener;
    public TECamera(Object p0) {
    }
    public void setOnCameraInfoListener(TERecorder p0) {
        mOnCameraInfoListener = p0;
    }
    public void start(ICameraPreview p0) {
    }
    public int start(ICameraCapture p0) {
        return 0;
    }
    public void createFrameOESTextureIfNeed() {
    }
    public void release() {
    }
    public void destroy() {
    }
    public void preventTextureRender(boolean p0) {
    }
    public void setEnableCameraNotify(boolean p0) {
        mEnableCameraNotify = p0;
    }
    public interface OnCameraInfoListener {
    }
}
