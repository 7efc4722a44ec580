package com.zaltatro.cast.common.api.pin;

/**
 * The PIN a sink shows for sources to connect with.
 */
public interface IPinListener {
    void onPinCode(String pin);
}
