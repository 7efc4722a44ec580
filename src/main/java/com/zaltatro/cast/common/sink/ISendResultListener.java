package com.zaltatro.cast.common.sink;

/**
 * Outcome of a message a sink sent to a source.
 */
public interface ISendResultListener {
    void onSuccess();

    void onError(String clientId, int code, String message);

    void onReceive(String message);
}
