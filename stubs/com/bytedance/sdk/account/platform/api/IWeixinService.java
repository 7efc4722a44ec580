// Stand-in for the WeChat authorization service.
package com.bytedance.sdk.account.platform.api;

import com.bytedance.sdk.account.platform.base.AuthorizeCallback;

public interface IWeixinService {
    boolean authorize(String scope, String state, AuthorizeCallback callback);
}
