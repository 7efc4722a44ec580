package com.zaltatro.cast.common.api;

/**
 * Outcome of a message sent to the other side, and its answer.
 */
public interface ISendResultListener {
    void onSuccess();

    void onFailure(int code, String message);

    void onReceive(String message);
}
