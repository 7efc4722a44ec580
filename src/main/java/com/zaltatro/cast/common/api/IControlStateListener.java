package com.zaltatro.cast.common.api;

/**
 * Reverse control state of a sink.
 */
public interface IControlStateListener {
    void onControlStateChanged(int state);
}
