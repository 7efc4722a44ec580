/*
 * Turns an auth code taken from platform data into one of three server requests (bind, login or
 * profile fetch), made through whichever adapter the delegate was built with. Each request method
 * reads the code from the Bundle into authCode. It then creates a callback belonging to that
 * adapter and passes the adapter's platform id, the code and its extend param to the adapter's
 * api. Each cancel method cancels and drops its pending callback, then clears the adapter field,
 * so later requests of that kind do nothing.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

/**
 * 西瓜登录/绑定代理
 */
public class XiguaPlatformDelegate extends PlatformDelegate {
    /**
     * Overwritten by every request; holds the code from the most recent Bundle.
     */
    public String authCode;
    private PlatformBindAdapter.BindCallback mBindCallback;
    private PlatformLoginAdapter.LoginCallback mLoginCallback;
    private PlatformProfileAdapter.ProfileCallback mProfileCallback;

    public XiguaPlatformDelegate(PlatformBindAdapter bindAdapter) {
        super(bindAdapter);
    }

    public XiguaPlatformDelegate(PlatformLoginAdapter loginAdapter) {
        super(loginAdapter);
    }

    public XiguaPlatformDelegate(PlatformProfileAdapter profileAdapter) {
        super(profileAdapter);
    }

    /**
     * A Bundle without "auth_code" gives null here, and that null is passed on to the api call.
     */
    private void parseData(Bundle platformData) {
        authCode = platformData.getString("auth_code");
    }

    @Override
    public void requestBind(Bundle platformData) {
        if (bindDelegate != null) {
            parseData(platformData);
            // Built with the adapter's inner-class syntax so the callback is tied to this adapter;
            // kept so cancelBind can cancel it.
            mBindCallback = bindDelegate.new BindCallback();
            bindDelegate.api.ssoWithAuthCodeBind(bindDelegate.platformId, null, authCode, 0, bindDelegate.mExtendParam, mBindCallback);
        }
    }

    @Override
    public void cancelBind() {
        if (mBindCallback != null) {
            mBindCallback.cancel();
            mBindCallback = null;
        }
        // With the adapter cleared, a later requestBind call skips its whole body.
        bindDelegate = null;
    }

    @Override
    public void requestLogin(Bundle platformData) {
        if (loginDelegate != null) {
            parseData(platformData);
            mLoginCallback = loginDelegate.new LoginCallback();
            loginDelegate.api.ssoWithAuthCodeLogin(loginDelegate.platformId, null, authCode, 0, loginDelegate.mExtendParam, mLoginCallback);
        }
    }

    @Override
    public void cancelLogin() {
        if (mLoginCallback != null) {
            mLoginCallback.cancel();
            mLoginCallback = null;
        }
        loginDelegate = null;
    }

    @Override
    public void requestProfile(Bundle platformData) {
        if (profileAdapter != null) {
            parseData(platformData);
            mProfileCallback = profileAdapter.new ProfileCallback();
            profileAdapter.api.getOauthProfileByCode(profileAdapter.platformId, null, authCode, 0, profileAdapter.mExtendParam, mProfileCallback);
        }
    }

    @Override
    public void cancelProfile() {
        if (mProfileCallback != null) {
            mProfileCallback.cancel();
            mProfileCallback = null;
        }
        profileAdapter = null;
    }

    /**
     * Builds one delegate per adapter kind, so a single instance serves only bind, only login or
     * only profile.
     */
    public static class Factory implements IFactory {
        @Override
        public PlatformDelegate createBind(PlatformBindAdapter bindAdapter) {
            return new XiguaPlatformDelegate(bindAdapter);
        }

        @Override
        public PlatformDelegate createLogin(PlatformLoginAdapter loginAdapter) {
            return new XiguaPlatformDelegate(loginAdapter);
        }

        @Override
        public PlatformDelegate createProfile(PlatformProfileAdapter profileAdapter) {
            return new XiguaPlatformDelegate(profileAdapter);
        }

    }


}
