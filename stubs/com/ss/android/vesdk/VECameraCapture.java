// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

import com.ss.android.vesdk.camera.ICameraCapture;

public class VECameraCapture extends ICameraCapture {
    public VEListener.VECameraFpsConfigCallback mFpsConfigListener;
    public int init(Object p0, VECameraSettings p1) {
        return 0;
    }
}
