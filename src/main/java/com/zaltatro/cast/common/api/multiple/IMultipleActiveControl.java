package com.zaltatro.cast.common.api.multiple;

/**
 * Stops one of several casts a sink receives at once.
 */
public interface IMultipleActiveControl {
    void stop(String clientId);
}
