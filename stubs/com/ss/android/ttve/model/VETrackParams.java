// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run. @generated-p10
package com.ss.android.ttve.model;

public class VETrackParams {
    public static class Builder {
        private final VETrackParams mTarget = new VETrackParams();
        public VETrackParams.Builder addPath(String p0) {
            return null;
        }
        public VETrackParams build() {
            return mTarget;
        }
        public VETrackParams.Builder addTrimIn(int p0) {
            return null;
        }
        public VETrackParams.Builder addTrimOut(int p0) {
            return null;
        }
        public VETrackParams.Builder addSpeed(double p0) {
            return null;
        }
    }
}
