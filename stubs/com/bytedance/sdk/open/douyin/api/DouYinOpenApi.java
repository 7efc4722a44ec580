// Stand-in for the partner video app's open API: no partner app is installed, so authorization is unsupported and every request is refused.
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

public class DouYinOpenApi {
    public boolean isAppSupportAuthorization() {
        return false;
    }

    public boolean authorize(Authorization.Request request) {
        return false;
    }
}
