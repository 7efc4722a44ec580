// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.faceinfo;

import android.graphics.Rect;
import com.ss.android.ttve.nativePort.TEParcelWrapper;

public class VEFaceDetectInfo {
    private TEParcelWrapper mParcelWrapper;
    public VEFaceDetectInfo.FaceDetect[] getInfo() {
        return null;
    }
    public void readFromParcel() {
    }
    public void setParcelWrapper(TEParcelWrapper p0) {
        mParcelWrapper = p0;
    }
    public static class FaceDetect {
        public Rect getRect() {
            return null;
        }
    }
}
