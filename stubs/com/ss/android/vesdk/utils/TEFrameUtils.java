// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.utils;

import com.ss.android.medialib.camera.ImageFrame;
import com.ss.android.ttve.model.VEFrame;

public class TEFrameUtils {
    public static ImageFrame VEFrame2ImageFrame(VEFrame p0) {
        return null;
    }
}
