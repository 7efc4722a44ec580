package com.zaltatro.cast.common.source;

/**
 * Running figures of a mirror session as the source reports them.
 */
public class Statistics {
    public int fps;
    public int bitrate;
    public long sentFrames;

    @Override
    public String toString() {
        return "Statistics{fps=" + fps + ", bitrate=" + bitrate + ", sentFrames=" + sentFrames + "}";
    }
}
