// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.filterparam;

public class VEMakeUpFilterParam extends VEBaseFilterParam {
    public String resPath;
    public float lipIntensity;
    public float blusherIntensity;
    public boolean maleMakeupState;
}
