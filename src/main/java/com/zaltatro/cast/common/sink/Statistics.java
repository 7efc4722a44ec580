package com.zaltatro.cast.common.sink;

/**
 * Receive statistics of a cast.
 */
public class Statistics {
    public String deviceId = "";
    public int fps;
    public long bitrate;
    public long lostFrames;

    @Override
    public String toString() {
        return "Statistics{deviceId=" + deviceId + ", fps=" + fps + ", bitrate=" + bitrate + ", lostFrames=" + lostFrames + "}";
    }
}
