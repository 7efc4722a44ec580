// Stand-in for a factory of a partner authorization service.
package com.bytedance.sdk.account.platform.base;

import android.content.Context;

public interface AuthorizeCreator<T> {
    T createService(Context context);
}
