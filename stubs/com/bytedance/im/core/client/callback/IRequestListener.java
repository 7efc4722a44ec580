// Stand-in for the IM SDK's request listener: one answer per request, success or an IMError.
package com.bytedance.im.core.client.callback;

import com.bytedance.im.core.model.IMError;

public interface IRequestListener<T> {
    void onSuccess(T result);

    void onFailure(IMError error);
}
