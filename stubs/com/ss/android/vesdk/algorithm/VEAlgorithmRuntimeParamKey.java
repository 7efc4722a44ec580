// Stand-in for the video SDK's algorithm runtime keys: each key carries the id the engine knows it by.
package com.ss.android.vesdk.algorithm;

public enum VEAlgorithmRuntimeParamKey {
    ;

    private final int mValue;

    VEAlgorithmRuntimeParamKey(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
