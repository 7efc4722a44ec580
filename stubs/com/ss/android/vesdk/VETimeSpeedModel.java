// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

public class VETimeSpeedModel {
    public int getDuration() {
        return 0;
    }
    public double getSpeed() {
        return 0d;
    }
}
