/*
 * Callbacks for an authorization-token update, each receiving the update response on success or
 * failure.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.response.UpdateAuthorizeInfoResponse;

/**
 * 换取授权令牌操作流程的回调接口。
 *
 */
public interface IPlatformRefreshTokenAdapter {

    // 走入本接口，必然表示更新授权令牌成功
    void onRefreshTokenSuccess(UpdateAuthorizeInfoResponse respData);

    void onRefreshTokenError(UpdateAuthorizeInfoResponse respData);

}
