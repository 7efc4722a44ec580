// Stand-in for the init hook that registers a partner authorization service.
package com.bytedance.sdk.account.platform.base;

import android.content.Context;

public interface AuthorizeIniter<T> {
    void init(Context context);
}
