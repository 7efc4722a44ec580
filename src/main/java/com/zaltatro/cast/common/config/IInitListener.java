package com.zaltatro.cast.common.config;

/**
 * Outcome of a source or sink init (the SDK's authorisation).
 */
public interface IInitListener {
    void onSuccess();

    void onError(int code, String message);

    default void onFail(int code, String message, Exception e) {
        onError(code, message);
    }
}
