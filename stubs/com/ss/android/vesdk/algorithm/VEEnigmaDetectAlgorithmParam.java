// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.algorithm;

public class VEEnigmaDetectAlgorithmParam extends VEBaseAlgorithmParam {
    public static final int ALGORITHM_TYPE = 9;
    public static final long REQUIREMENT_ENIGMA_DETECT = 1L;
    public float detectRectLeft;
    public float detectRectTop;
    public float detectRectWidth;
    public float detectRectHeight;
    public boolean enableDetectRect;
    public int scanMode;
    public long detectRequirement;
    public int codeType;
    public boolean decodeMultiple;
    public VEEnigmaDetectAlgorithmParam() {
        super(ALGORITHM_TYPE, "EnigmaDetect", false);
    }
}
