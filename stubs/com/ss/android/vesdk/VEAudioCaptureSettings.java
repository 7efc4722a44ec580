// Stand-in for the video SDK's audio capture settings: how captured audio is stored, low latency and karaoke switches.
package com.ss.android.vesdk;

public class VEAudioCaptureSettings {
    public static final int AUDIO_DATA_STORE_DEFAULT = 0;
    public static final int AUDIO_DATA_STORE_BYTE_BUFFER = 1;

    public int audioDataStore = AUDIO_DATA_STORE_DEFAULT;
    public boolean audioCaptureLowLatency;
    public boolean sysKaraoke;

    public static class Builder {
        private final VEAudioCaptureSettings mSettings = new VEAudioCaptureSettings();

        public Builder setAudioDataStore(int store) {
            mSettings.audioDataStore = store;
            return this;
        }

        public Builder setAudioCaptureLowLatency(boolean lowLatency) {
            mSettings.audioCaptureLowLatency = lowLatency;
            return this;
        }

        public Builder enableSysKaraoke(boolean enable) {
            mSettings.sysKaraoke = enable;
            return this;
        }

        public VEAudioCaptureSettings build() {
            return mSettings;
        }
    }
}
