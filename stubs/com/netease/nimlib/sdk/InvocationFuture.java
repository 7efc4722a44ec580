// Stand-in for the NetEase NIM SDK (not served): the pending result of an SDK call; the stand-in answers at once, when the callback is set.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private final T result;
    private final int code;
    private final Runnable after;

    public InvocationFuture(T result, int code, Runnable after) {
        this.result = result;
        this.code = code;
        this.after = after;
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback != null) {
            if (code == 200) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        }
        if (after != null) {
            after.run();
        }
    }
}
