// Stand-in for the video SDK's algorithm parameters: the type and name of an effect algorithm and whether it runs at init.
package com.ss.android.vesdk.algorithm;

public class VEBaseAlgorithmParam {
    private int mAlgorithmType;
    private final String mAlgorithmName;
    private boolean mForInit;

    public VEBaseAlgorithmParam(int algorithmType, String algorithmName, boolean forInit) {
        mAlgorithmType = algorithmType;
        mAlgorithmName = algorithmName;
        mForInit = forInit;
    }

    public String getAlgorithmName() {
        return mAlgorithmName;
    }

    public int getAlgorithmType() {
        return mAlgorithmType;
    }

    public void setAlgorithmType(int algorithmType) {
        mAlgorithmType = algorithmType;
    }

    public boolean getForInit() {
        return mForInit;
    }

    public void setForInit(boolean forInit) {
        mForInit = forInit;
    }
}
