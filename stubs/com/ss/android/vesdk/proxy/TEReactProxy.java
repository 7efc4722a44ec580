// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.proxy;

import com.ss.android.vesdk.TERecorder;
import com.ss.android.vesdk.VEReactSettings;
import com.ss.android.vesdk.VESize;
import com.ss.android.vesdk.runtime.VERecorderResManager;

public class TEReactProxy extends TEFuncProxy {
    public TEReactProxy(TERecorder p0, VEReactSettings p1, VERecorderResManager p2, VESize p3) {
    }
}
