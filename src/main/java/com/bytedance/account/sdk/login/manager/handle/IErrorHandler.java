/*
 * Contract for handlers that RequestErrorHandler runs for each error code in ascending priority
 * order; the first one that returns true stops the search.
 */
package com.bytedance.account.sdk.login.manager.handle;

import com.bytedance.account.sdk.login.model.RequestInterceptParams;

import java.util.Map;

public interface IErrorHandler {

    boolean handle(RequestInterceptParams params, Map<String, String> requestParams, XAccountHandlerCallback callback);

    int priority();
}
