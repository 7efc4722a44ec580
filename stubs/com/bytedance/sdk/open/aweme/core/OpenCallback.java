// Stand-in for the open SDK's request callback.
package com.bytedance.sdk.open.aweme.core;

public interface OpenCallback<T> {
    void onSuccess(T result);

    void onFail(int errorCode, String errorMsg);
}
