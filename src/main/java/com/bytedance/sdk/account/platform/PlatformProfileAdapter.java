/*
 * Bridges a platform's authorization result to a profile request. On authorization success it
 * looks up the factory registered for this platform in delegateMap, and the created delegate
 * requests the profile. ProfileCallback routes the server's answer to onProfileSuccess or
 * onProfileError, which subclasses implement. An authorization error becomes a failed
 * OauthProfileResponse.
 */
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileCallback;
import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;

public abstract class PlatformProfileAdapter extends BaseAccountAdapter implements IPlatformProfileAdapter {

    public PlatformProfileAdapter(Context context, String platform, String platformId) {
        super(context, platform, platformId);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        PlatformDelegate.IFactory f =  delegateMap.get(platform);
        // With no factory registered for this platform, nothing is requested and no callback
        // fires.
        if(f != null) {
            PlatformDelegate delegate =  f.createProfile(this);
            delegate.requestProfile(bundle);
        }
    }

    @Override
    public void onError(AuthorizeErrorResponse authErrorResp) {
        // For example, a platform code of "-2" becomes -2, while "denied" keeps 10025.
        OauthProfileResponse respData = new OauthProfileResponse(false, 10025);

        // If platformErrorCode is null or not numeric, the default error value is kept.
        try {
            respData.error = Integer.parseInt(authErrorResp.platformErrorCode);
        } catch (NumberFormatException e) {
            // keep the default error value
        }
        respData.errorMsg = authErrorResp.platformErrorMsg;
        // Both message fields get the same platform text.
        respData.mDetailErrorMsg = authErrorResp.platformErrorMsg;
        onProfileError(respData);
    }

    public class ProfileCallback extends OauthProfileCallback {
        public ProfileCallback() {}
        @Override
        public void onSuccess(OauthProfileResponse respData) {
           onProfileSuccess(respData);
        }
        @Override
        public void onError(OauthProfileResponse respData, int mErrorCode) {
            onProfileError(respData);
        }
    }
}
