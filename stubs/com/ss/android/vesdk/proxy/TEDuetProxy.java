// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.proxy;

import com.ss.android.vesdk.TERecorder;
import com.ss.android.vesdk.VEDuetSettings;
import com.ss.android.vesdk.VESize;
import com.ss.android.vesdk.runtime.VERecorderResManager;

public class TEDuetProxy extends TEFuncProxy {
    private Runnable mDuetVideoCompleteCallback;
    public TEDuetProxy(TERecorder p0, VEDuetSettings p1, VERecorderResManager p2, VESize p3) {
    }
    public void changeVideo(String p0, String p1) {
    }
    public void setDuetVideoCompleteCallback(Runnable p0) {
        mDuetVideoCompleteCallback = p0;
    }
}
