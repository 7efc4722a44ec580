// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.keyvaluepair;

public class VEKeyValue {
    public VEKeyValue add(String p0, String p1) {
        return null;
    }
    public VEKeyValue add(String p0, float p1) {
        return null;
    }
}
