package com.zaltatro.cast.common.api;

/**
 * The app's player as a sink reports it to sources: state ("PLAYING", "PAUSED", "STOPPED"), position
 * and duration in ms.
 */
public interface IReverseControl {
    String getPlayState();

    long getCurrentPosition();

    long getDuration();
}
