// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera.provider;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import com.ss.android.ttvecamera.TEFrameSizei;
import java.util.List;

public class TECameraProviderManager {
    public TECameraProvider getProvider() {
        return null;
    }
    public void initProvider(List<TEFrameSizei> p0, Object p1) {
    }
    public TEFrameSizei getPreviewSize() {
        return null;
    }
    public TEFrameSizei getPictureSize() {
        return null;
    }
    public int getProviderType() {
        return 0;
    }
    public SurfaceTexture getSurfaceTexture() {
        return null;
    }
    public Surface getPreviewSurface() {
        return null;
    }
    public Surface[] getPreviewSurfaces() {
        return null;
    }
    public Surface getVideoSurface() {
        return null;
    }
}
