/*
 * Receives a fetched third-party profile: success delivers the response, failure delivers the
 * failed response; authorization callbacks are inherited.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;

public interface IPlatformProfileAdapter extends AuthorizeCallback {

    // 走入本接口，必然表示数据获取成功
    void onProfileSuccess(OauthProfileResponse respData);

    void onProfileError(OauthProfileResponse respData);

}
