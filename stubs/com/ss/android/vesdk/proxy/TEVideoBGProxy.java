// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.proxy;

import com.ss.android.vesdk.TERecorder;

public class TEVideoBGProxy extends TEFuncProxy implements com.ss.android.medialib.presenter.ITEVideoController {
    public TEVideoBGProxy(TERecorder p0, String p1, String p2, String p3) {
    }
    public void changeVideo(String p0, String p1, String p2) {
    }
    public void removeRecordBGM(int p0) {
    }
    public void updateSpeed(float p0) {
    }
    public void setRecordBGM(Object p0, Object p1, Object p2, Object p3, int p4) {
    }
}
