// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.lens;

public class VEAdaptiveSharpenParams extends VEBaseRecorderLensParams {
    public Float amount;
    public Float overRatio;
    public Integer powerLevelPara;
    public Integer initDelayFrameCnt;
    public Integer processDelayFrameCnt;
}
