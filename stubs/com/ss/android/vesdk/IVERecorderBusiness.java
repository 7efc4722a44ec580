// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

public class IVERecorderBusiness {
    public IVERecorderModelControl getRecorderModelControl() {
        return null;
    }
    public IVERecorderPrePlayControl getPrePlayControl() {
        return null;
    }
}
