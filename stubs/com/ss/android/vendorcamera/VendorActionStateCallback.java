// Stand-in for the video SDK's vendor camera layer (VendorActionStateCallback; no vendor camera here): plain calls that let the app's code run.
package com.ss.android.vendorcamera;

import android.hardware.camera2.params.Face;
import java.util.Map;

public class VendorActionStateCallback {
    public void onActionError(String p0) {
    }
    public void onFocus(int p0) {
    }
    public void onFaceDetection(int p0, Face[] p1, Map<Integer,Integer> p2) {
    }
    public void onSceneDetection(Map<Integer,Float> p0) {
    }
}
