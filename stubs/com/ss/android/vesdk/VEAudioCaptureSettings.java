// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run. @generated-p10
package com.ss.android.vesdk;

public class VEAudioCaptureSettings {
    int mAudioDataStore;
    boolean mAudioCaptureLowLatency;
    public static class Builder {
        private final VEAudioCaptureSettings mTarget = new VEAudioCaptureSettings();
        public VEAudioCaptureSettings.Builder setAudioDataStore(int p0) {
            mTarget.mAudioDataStore = p0;
            return this;
        }
        public VEAudioCaptureSettings.Builder setAudioCaptureLowLatency(boolean p0) {
            mTarget.mAudioCaptureLowLatency = p0;
            return this;
        }
        public VEAudioCaptureSettings.Builder enableSysKaraoke(boolean p0) {
            return null;
        }
        public VEAudioCaptureSettings build() {
            return mTarget;
        }
    }
}
