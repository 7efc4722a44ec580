package com.zaltatro.cast.common.api;

/**
 * Codecs of the media a cast sink hands on.
 */
public final class CodecType {
    private CodecType() {
    }

    public enum VCODEC_ID {
        H264,
        H265
    }

    public enum ACODEC_ID {
        AAC,
        OPUS,
        PCM
    }
}
