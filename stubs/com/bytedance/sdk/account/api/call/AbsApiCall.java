// Stand-in for the account SDK's base callback of an API call: answers arrive on the main thread unless cancelled.
package com.bytedance.sdk.account.api.call;

import android.os.Handler;
import android.os.Looper;

public abstract class AbsApiCall<T extends BaseApiResponse> {
    private volatile boolean cancelled;

    public abstract void onResponse(T response);

    public void cancel() {
        cancelled = true;
    }

    /** Posts the answer to the main thread, as the SDK does after its network call. */
    public void deliver(final T response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    onResponse(response);
                }
            }
        });
    }
}
