package com.quasavex.assistantphone.net.callback;

/** The result of a purchase started from a store row. */
public interface PayCallback {
    void onSuccess(String responseString);

    void onError(String errorMsg);
}
