// Stand-in for the IM SDK's request listener that also receives the request's status info on success.
package com.bytedance.im.core.client.callback;

import com.bytedance.im.core.model.IMError;

public interface IRequestListener2<T> extends IRequestListener<T> {
    void onSuccessWithInfo(T result, IMError info);
}
