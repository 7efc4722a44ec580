// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import com.ss.android.ttvecamera.framework.TECameraModeBase;
import com.ss.android.ttvecamera.provider.TECameraProviderManager;

public class TECamera2 extends TECameraBase {
    public TECameraModeBase mMode;
    public CameraManager mCameraManager;
    public Handler mHandler;
    public TECamera2(int p0, Context p1, CameraEvents p2, Handler p3, PictureSizeCallBack p4) {
        super(p1, p2, p3, p4);
        mHandler = p3;
        mCameraManager = (CameraManager) p1.getSystemService(Context.CAMERA_SERVICE);
    }
    public void createVideoMode() {
    }
    public TECameraProviderManager getProviderManager() {
        return null;
    }
    public void updateSessionState(int p0) {
    }
}
