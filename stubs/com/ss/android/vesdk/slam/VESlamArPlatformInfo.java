// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.slam;

/** The headset pose and camera calibration handed to the effect engine's SLAM: kept as set. */
public class VESlamArPlatformInfo {
    public float[] rotateMat;
    public int rotateMatNum;
    public float[] translationMat;
    public int translationMatNum;
    public double timestamp;
    public float[] tPoints;
    public float[] tDepths;

    public void setRotateMat(float[] rotateMat) {
        this.rotateMat = rotateMat;
    }

    public void setRotateMatNum(int rotateMatNum) {
        this.rotateMatNum = rotateMatNum;
    }

    public void setTranslationMat(float[] translationMat) {
        this.translationMat = translationMat;
    }

    public void setTranslationMatNum(int translationMatNum) {
        this.translationMatNum = translationMatNum;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public void settPoints(float[] tPoints) {
        this.tPoints = tPoints;
    }

    public void settDepths(float[] tDepths) {
        this.tDepths = tDepths;
    }
}
