// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

public class VESafeAreaParams {
    public int safeType;
    public float left;
    public float top;
    public float right;
    public float bottom;
}
