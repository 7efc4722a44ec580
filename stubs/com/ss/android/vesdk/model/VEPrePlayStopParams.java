// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.model;

public class VEPrePlayStopParams {
    boolean mSync;
    public static class Builder {
        private final VEPrePlayStopParams mTarget = new VEPrePlayStopParams();
        public VEPrePlayStopParams.Builder setSync(boolean p0) {
            mTarget.mSync = p0;
            return this;
        }
        public VEPrePlayStopParams build() {
            return mTarget;
        }
    }
}
