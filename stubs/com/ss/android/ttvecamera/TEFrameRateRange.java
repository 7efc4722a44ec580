// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera;

public class TEFrameRateRange {
    public int min;
    public int max;
    public int fpsUnitFactor;
    public int[] getRealFpsRange() {
        return null;
    }
}
