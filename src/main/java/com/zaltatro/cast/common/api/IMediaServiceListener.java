package com.zaltatro.cast.common.api;

/**
 * Media service state of a sink.
 */
public interface IMediaServiceListener {
    void onMediaServiceChanged(int state);
}
