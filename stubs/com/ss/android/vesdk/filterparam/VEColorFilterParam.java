// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.filterparam;

public class VEColorFilterParam extends VEBaseFilterParam {
    public String leftFilterPath;
    public float intensity;
    public boolean useFilterResIntensity;
    public String rightFilterPath;
    public float position;
    public float rightIntensity;
    public boolean useFilterV3;
}
