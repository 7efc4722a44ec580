// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttve.nativePort;

public class TEEffectCallback {
    public static class TECallback {
        public void onResult(byte[][] p0) {
        }
    }
}
