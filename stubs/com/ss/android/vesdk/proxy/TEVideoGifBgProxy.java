// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.proxy;

import com.ss.android.vesdk.TERecorder;

public class TEVideoGifBgProxy extends TEFuncProxy {
    public TEVideoGifBgProxy(TERecorder p0, String p1, String p2) {
    }
    public void changeGif(String p0, String p1) {
    }
}
