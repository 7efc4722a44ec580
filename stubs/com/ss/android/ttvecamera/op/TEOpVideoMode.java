// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera.op;

import com.ss.android.ttvecamera.TEOpCamera;
import com.ss.android.ttvecamera.framework.TECameraModeBase;

public class TEOpVideoMode extends TECameraModeBase {
    public TEOpVideoMode(TEOpCamera camera, android.content.Context context, android.hardware.camera2.CameraManager manager, android.os.Handler handler) {
        super(camera, context, handler);
        mCameraManager = manager;
    }
}
