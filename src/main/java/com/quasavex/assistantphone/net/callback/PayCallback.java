package com.quasavex.assistantphone.net.callback;

/**
 * The result of a purchase started from a store row or the pay dialog. A failure is reported through onError;
 * callers written for the other form take it as onFailure.
 */
public interface PayCallback {
    void onSuccess(String responseString);

    default void onError(String errorMsg) {
        onFailure(errorMsg);
    }

    default void onFailure(String errorMsg) {
    }
}
