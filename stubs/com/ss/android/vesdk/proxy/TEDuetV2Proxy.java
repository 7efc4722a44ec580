// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.proxy;

import com.ss.android.vesdk.TERecorder;
import com.ss.android.vesdk.VEDuetSettings;
import com.ss.android.vesdk.VESize;
import com.ss.android.vesdk.runtime.VERecorderResManager;

public class TEDuetV2Proxy extends TEFuncProxy {
    public TEDuetV2Proxy(TERecorder p0, VEDuetSettings p1, VERecorderResManager p2, VESize p3) {
    }
    public static TEDuetV2Proxy moveFrom(TEDuetProxy p0) {
        return null;
    }
}
