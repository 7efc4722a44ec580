package com.quasavex.assistantphone.net.uc;

/** The answer of a user center call: its data, or the server's error text. */
public interface UcCallback<T> {
    void onSuccess(T data);

    void onFail(String error);
}
