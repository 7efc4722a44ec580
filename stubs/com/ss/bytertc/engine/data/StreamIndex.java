// Stand-in for the RTC engine's stream kinds (engine not rebuilt): a user's camera stream or screen stream.
package com.ss.bytertc.engine.data;

public enum StreamIndex {
    STREAM_INDEX_MAIN,
    STREAM_INDEX_SCREEN
}
