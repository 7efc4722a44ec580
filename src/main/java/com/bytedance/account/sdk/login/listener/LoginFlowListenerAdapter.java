/*
 * Provides empty bodies for all five LoginFlowListener callbacks. A subclass then overrides just
 * the events it needs.
 */
package com.bytedance.account.sdk.login.listener;

public class LoginFlowListenerAdapter implements LoginFlowListener {
    @Override
    public void onFlowFinish(boolean isLogin) {

    }

    @Override
    public void onFlowFail(String type, int errorCode, String errorMsg) {

    }


    @Override
    public void onFlowStart() {

    }

    @Override
    public void onFlowSuccess() {

    }

    @Override
    public void onFlowCancel() {

    }
}
