/*
 * Bind-mobile flow callbacks, adding a login-flag finish and a code-plus-message failure.
 */
package com.bytedance.account.sdk.login.listener;

public interface BindMobileFlowListener extends FlowListener {
    /**
     * 流程结束
     */
    void onFlowFinish(boolean isLogin);

    /**
     * 流程失败
     */
    void onFlowFail(int errorCode, String errorMsg);
}
