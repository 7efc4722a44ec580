// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

public class VEAudioEncodeSettings {
    public enum ENCODE_STANDARD { ENCODE_STANDARD_AAC }

    private ENCODE_STANDARD mCodec = ENCODE_STANDARD.ENCODE_STANDARD_AAC;

    public static class Builder {
        private final VEAudioEncodeSettings mSettings = new VEAudioEncodeSettings();

        public Builder setCodec(ENCODE_STANDARD codec) {
            mSettings.mCodec = codec;
            return this;
        }

        public VEAudioEncodeSettings Build() {
            return mSettings;
        }
    }
}
