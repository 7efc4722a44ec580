// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.filterparam;

public class VEBeautyFilterParam extends VEBaseFilterParam {
    public int beautyType;
    public String beautyName;
    public float smoothIntensity;
    public float brightenIntensity;
    public String skinTonePath;
    public float skinToneIntensity;
}
