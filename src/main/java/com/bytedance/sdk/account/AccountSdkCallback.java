/*
 * Pair of callbacks reporting success or error for a typed account response.
 */
package com.bytedance.sdk.account;

/**
 * status callback wrapper
 */
public interface AccountSdkCallback<D extends AccountSdkResponseData> {
    void onSuccess(AccountSdkResponse<D> response);

    void onError(AccountSdkResponse<D> response);
}
