/*
 * Turns an authorization result into an account-server request: it reads the "auth_code" string
 * from the bundle and passes it, with the adapter's platform id and extended params, to a bind,
 * login or profile call, depending on which adapter built it. The nested Factory creates one
 * delegate per adapter. Each request keeps the callback it creates so the matching cancel method
 * can cancel it. Cancelling also clears the adapter reference, so a later request of that kind on
 * the same instance does nothing.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

public class HotsoonPlatformDelegate extends PlatformDelegate {
    /**
     * Code from the most recent parseData call, shared by all three request paths.
     */
    private String authCode;

    private PlatformBindAdapter.BindCallback mBindCallback;
    private PlatformLoginAdapter.LoginCallback mLoginCallback;
    private PlatformProfileAdapter.ProfileCallback mProfileCallback;

    public HotsoonPlatformDelegate(PlatformLoginAdapter adapter) {
        super(adapter);
    }

    public HotsoonPlatformDelegate(PlatformBindAdapter adapter) {
        super(adapter);
    }

    public HotsoonPlatformDelegate(PlatformProfileAdapter adapter) {
        super(adapter);
    }

    /**
     * Bundle.getString gives null when the key is absent, and that null is what the request then
     * sends.
     */
    private void parseData(Bundle bundle) {
        authCode = bundle.getString("auth_code");
    }

    @Override
    public void requestBind(Bundle bundle) {
        if(bindDelegate != null) {
            parseData(bundle);
            // An inner-class callback bound to the adapter, so the response reaches that adapter;
            // it is stored so cancelBind can cancel it.
            mBindCallback = bindDelegate.new BindCallback();
            bindDelegate.api.ssoWithAuthCodeBind(bindDelegate.platformId, null, authCode,
                    0, bindDelegate.mExtendParam, mBindCallback);
        }

    }

    @Override
    public void requestLogin(Bundle bundle) {
        if(loginDelegate != null) {
            parseData(bundle);
            mLoginCallback = loginDelegate.new LoginCallback();
            loginDelegate.api.ssoWithAuthCodeLogin(loginDelegate.platformId, null, authCode,
                    0, loginDelegate.mExtendParam, mLoginCallback);
        }
    }

    @Override
    public void requestProfile(Bundle bundle) {
        if(profileAdapter != null) {
            parseData(bundle);
            mProfileCallback = profileAdapter.new ProfileCallback();
            profileAdapter.api.getOauthProfileByCode(profileAdapter.platformId, null, authCode,
                    0, profileAdapter.mExtendParam, mProfileCallback);
        }
    }

    @Override
    public void cancelBind() {
        // The callback is cleared after cancelling, so a second cancelBind skips this branch.
        if(mBindCallback != null) {
            mBindCallback.cancel();
            mBindCallback = null;
        }
        bindDelegate = null;
    }

    @Override
    public void cancelLogin() {
        if(mLoginCallback != null) {
            mLoginCallback.cancel();
            mLoginCallback = null;
        }
        loginDelegate = null;
    }

    @Override
    public void cancelProfile() {
        if(mProfileCallback != null) {
            mProfileCallback.cancel();
            mProfileCallback = null;
        }
        profileAdapter = null;
    }

    /**
     * Each method wraps the given adapter, so only the matching request method finds a non-null
     * adapter.
     */
    public static class Factory implements IFactory {

        @Override
        public PlatformDelegate createLogin(PlatformLoginAdapter adapter) {
            return new HotsoonPlatformDelegate(adapter);
        }

        @Override
        public PlatformDelegate createBind(PlatformBindAdapter adapter) {
            return new HotsoonPlatformDelegate(adapter);
        }

        @Override
        public PlatformDelegate createProfile(PlatformProfileAdapter adapter) {
            return new HotsoonPlatformDelegate(adapter);
        }
    }
}
