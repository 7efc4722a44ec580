package com.zaltatro.cast.common.sink;

import com.zaltatro.cast.common.api.CodecType;

import java.util.HashMap;

/**
 * Casts a sink receives: start (infoType 100/101) and stop (102), playback and statistics, and the
 * media it decodes when the sink is set to hand media streams back.
 */
public interface IMirrorListener {
    void onCast(int code, CastInfo castInfo);

    void onPause();

    void onResume();

    void onInviteResult(boolean reject);

    void onStatistics(Statistics statistics);

    void onVolume(String id, int volume);

    void onError(String deviceId, int type, String error);

    void onSinkLatencyStat(int duration, String deviceId, String sinkInfo);

    void onNotifyLatency(String deviceId, Long frameIndex, HashMap<String, Long> latency);

    void onSinkStuckStat(int duration, String deviceId, String sinkInfo);

    default void onVideoOutput(String ip, CodecType.VCODEC_ID codecId, byte[] data, int width, int height, long timestampUs, int frameFlag) {
    }

    default void onAudioOutput(String ip, CodecType.ACODEC_ID codecId, byte[] data, int sampleRate, int channel, int bitWidth, int bitRate, long timestampUs) {
    }
}
