package com.zaltatro.cast.common.sink;

import java.util.HashMap;

/**
 * Casts a sink receives: start (infoType 100/101) and stop (102), playback and statistics.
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
}
