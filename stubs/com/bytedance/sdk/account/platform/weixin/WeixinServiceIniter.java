// Stand-in for the account SDK's WeChat authorization service: WeChat and its login server are not here, so every
// authorize request is answered with an error (the partner is unavailable).
package com.bytedance.sdk.account.platform.weixin;

import android.content.Context;

import com.bytedance.sdk.account.platform.api.IWeixinService;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeFramework;
import com.bytedance.sdk.account.platform.base.AuthorizeIniter;

public class WeixinServiceIniter implements AuthorizeIniter<IWeixinService> {
    private final String appId;

    public WeixinServiceIniter(String appId) {
        this.appId = appId;
    }

    @Override
    public void init(Context context) {
        AuthorizeFramework.registerService(IWeixinService.class, (scope, state, callback) -> {
            callback.onError(new AuthorizeErrorResponse(-1, "weixin " + appId + " unavailable"));
            return false;
        });
    }
}
