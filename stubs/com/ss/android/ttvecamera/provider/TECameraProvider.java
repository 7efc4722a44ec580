// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera.provider;

import android.graphics.SurfaceTexture;
import com.ss.android.ttvecamera.TECameraFrame;

public class TECameraProvider {
    public int getTextureID() {
        return 0;
    }
    public boolean isPreview() {
        return false;
    }
    public int getSize() {
        return 0;
    }
    public void setSurfaceTexture(Object p0, boolean p1) {
    }
    public int getType() {
        return 0;
    }
    public void triggerSurfaceTextureOnFrameAvailable() {
    }
    public void onExtFrameDataAttached(Object p0) {
    }
    public interface CaptureListener {
        void onFrameCaptured(TECameraFrame p0);
        void onNewSurfaceTexture(SurfaceTexture p0);
    }
}
