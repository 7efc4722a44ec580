// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera.model;

import java.util.List;

public class BurstRequest {
    public int burstType;
    public List<Integer> aeExposureValues;
    public int imageWidth;
    public int imageHeight;
    public int frameInterval;
    public boolean canStopRepeating;
}
