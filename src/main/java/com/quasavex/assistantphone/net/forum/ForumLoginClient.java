package com.quasavex.assistantphone.net.forum;

import com.blankj.utilcode.util.Utils;
import com.cyvarel.loginpaysdk.auth.AccessInfo;
import com.cyvarel.loginpaysdk.exception.PicoException;
import com.cyvarel.loginpaysdk.net.AsyncPicoRunner;
import com.cyvarel.loginpaysdk.net.PicoParameters;
import com.cyvarel.loginpaysdk.net.RequestListener;
import com.quasavex.assistantphone.account.LoginService;
import com.quasavex.assistantphone.usercenter.util.UrlUtils;

/**
 * The forum's OAuth calls on the account SDK: a code for the user token in a scope, and the access token (open id,
 * access token) that code is exchanged for.
 */
public class ForumLoginClient {

    public void request(String scope, String userToken, RequestListener listener) {
        PicoParameters params = new PicoParameters(UrlUtils.getAppId());
        params.put("app_id", UrlUtils.getAppId());
        params.put("redirect_uri", "http://www.oauth-callback.example");
        params.put("response_type", "code");
        params.put("timestamp", System.currentTimeMillis());
        params.put("state", "6");
        params.put("user_token", userToken);
        params.put("scope", scope);
        new AsyncPicoRunner(Utils.getApp()).requestAsync(UrlUtils.getOauthUrl() + "userTokenLogin", params, "POST",
                listener);
    }

    /** Answers {open id, access token}, or null when the exchange fails. */
    public void exchangeCode(String code, final LoginService.StringArrayCallback callback) {
        PicoParameters params = new PicoParameters(UrlUtils.getAppId());
        params.put("code", code);
        params.put("state", "6");
        params.put("grant_type", "authorization_code");
        params.put("redirect_uri", "http://www.oauth-callback.example");
        params.put("app_key", UrlUtils.getAppKey());
        params.put("app_id", UrlUtils.getAppId());
        params.put("timestamp", System.currentTimeMillis());
        new AsyncPicoRunner(Utils.getApp()).requestAsync(UrlUtils.getOauthUrl() + "accesstoken", params, "POST",
                new RequestListener() {
                    @Override
                    public void onComplete(String response) {
                        try {
                            AccessInfo info = AccessInfo.parseAccessToken(response);
                            callback.onResult(info == null ? null
                                    : new String[]{info.getOpenId(), info.getAccessToken()});
                        } catch (Exception e) {
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onException(PicoException e) {
                        callback.onResult(null);
                    }
                });
    }
}
