// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

public interface VECommonCallback {
    void onCallback(int p0, int p1, float p2, String p3);
}
