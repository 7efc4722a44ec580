// Stand-in for the open SDK's factory of one of its APIs.
package com.bytedance.sdk.open.aweme.core.api;

import android.content.Context;

public interface IOpenApiFactory<T> {
    T createApi(Context context);

    Class<T> apiClass();
}
