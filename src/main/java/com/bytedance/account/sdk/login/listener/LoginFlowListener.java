/*
 * Login flow callbacks; failure reports a type string, an error code and a message.
 */
package com.bytedance.account.sdk.login.listener;

public interface LoginFlowListener extends FlowListener {
    /**
     * 登录流程结束
     */
    void onFlowFinish(boolean isLogin);

    /**
     * 登录失败
     */
    void onFlowFail(String type, int errorCode, String errorMsg);
}
