/*
 * Holds only a nested ErrorInterceptor, whose onError takes request intercept parameters and
 * returns a boolean.
 */
package com.bytedance.account.sdk.login.listener;

import com.bytedance.account.sdk.login.model.RequestInterceptParams;

public interface RequestInterceptor {
    interface ErrorInterceptor {
        boolean onError(RequestInterceptParams params);
    }
}
