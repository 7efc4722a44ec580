// Stand-in for the account SDK's callback of a partner-profile query.
package com.bytedance.sdk.account.information.method.oauth_profile;

import com.bytedance.sdk.account.CommonCallBack;

public abstract class OauthProfileCallback extends CommonCallBack<OauthProfileResponse> {
}
