package com.zaltatro.cast.common.api;

import java.util.HashMap;

/**
 * Receives the media a cast sink decodes from a source, and the latency it measured per frame.
 */
public interface ISinkDataListener {
    void onVideoOutput(String ip, CodecType.VCODEC_ID codecId, byte[] data, int width, int height, long timestampUs, int frameFlag);

    void onAudioOutput(String ip, CodecType.ACODEC_ID codecId, byte[] data, int sampleRate, int channel, int bitWidth, int bitRate, long timestampUs);

    void onNotifyLatency(String ip, Long frameIndex, HashMap<String, Long> latencies);
}
