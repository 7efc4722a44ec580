package com.zaltatro.cast.common.api;

/**
 * Outcome of registering with (or unregistering from) a sink.
 */
public interface IRegisterResultListener {
    void onSuccess();

    void onFailure(int code, String message);
}
