// Stand-in for the video SDK's face-detection parameters: an algorithm parameter with a detection interval.
package com.ss.android.vesdk.algorithm;

public class VEFaceDetectExtParam extends VEBaseAlgorithmParam {
    private int mDectectIntervalTime;

    public VEFaceDetectExtParam(int algorithmType, String algorithmName, boolean forInit) {
        super(algorithmType, algorithmName, forInit);
    }

    public void setDectectIntervalTime(int intervalTime) {
        mDectectIntervalTime = intervalTime;
    }
}
