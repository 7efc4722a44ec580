// Stand-in for the IM SDK's per-request completion callback.
package com.bytedance.im.core.internal.queue;

public interface RequestCallback {
    void onSuccess(RequestItem item);

    void onFailure(RequestItem item);
}
