package com.zaltatro.cast.common.api.pin;

/**
 * The QR content a sink shows for sources to connect with.
 */
public interface IQRListener {
    void onQRCode(String content);
}
