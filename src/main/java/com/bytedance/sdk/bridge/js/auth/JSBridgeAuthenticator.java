/*
 * Exposes one shared JSBridgeAuthenticator through inst(), created when the nested Inner holder
 * class is first initialized.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.AbsBridgeAuthenticator;

/**
 * JS桥拦截器
 */
public class JSBridgeAuthenticator extends AbsBridgeAuthenticator<String> {

    public static JSBridgeAuthenticator inst() {
        return JSBridgeAuthenticator.Inner.instance;
    }

    public static class Inner {
        private static JSBridgeAuthenticator instance = new JSBridgeAuthenticator();

        private Inner() {
        }
    }

}
