// Stand-in for the account SDK's callback that splits an answer into success or error.
package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;

public abstract class CommonCallBack<T extends BaseApiResponse> extends AbsApiCall<T> {
    public abstract void onSuccess(T response);

    public abstract void onError(T response, int errorCode);

    @Override
    public void onResponse(T response) {
        if (response.success) {
            onSuccess(response);
        } else {
            onError(response, response.error);
        }
    }
}
