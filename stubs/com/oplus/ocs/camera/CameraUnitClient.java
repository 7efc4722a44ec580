// Stand-in for the phone maker's camera unit SDK (no vendor camera here) (CameraUnitClient): plain calls that let the app's code run.
package com.oplus.ocs.camera;

import android.content.Context;
import android.os.Handler;
import com.oplus.ocs.base.common.api.OnConnectionFailedListener;
import com.oplus.ocs.base.common.api.OnConnectionSucceedListener;
import java.util.List;
import java.util.Map;

public class CameraUnitClient {
    public static CameraUnitClient initialize(Context p0) {
        return null;
    }
    public static boolean isSupportAsyncAuthenticate(Context p0) {
        return false;
    }
    public CameraUnitClient addOnConnectionSucceedListener(OnConnectionSucceedListener p0, Handler p1) {
        return null;
    }
    public CameraDeviceInfo getCameraDeviceInfo(String p0, String p1) {
        return null;
    }
    public Map<String,List<String>> getAllSupportCameraMode() {
        return null;
    }
    public void openCamera(String p0, CameraStateCallback p1, Handler p2) {
    }
    public CameraUnitClient addOnConnectionFailedListener(OnConnectionFailedListener p0, Handler p1) {
        return null;
    }
}
