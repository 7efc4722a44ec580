package com.quasavex.assistantphone.store;

/** The result of a store purchase. */
public interface IPayCallback {
    void onSuccess();

    void onFailure();
}
