/*
 * Flow callbacks whose failure carries an error code and a source JSON string.
 */
package com.bytedance.account.sdk.login.listener;

public interface CommonFlowListener extends FlowListener {
    /**
     * 正确完成流程
     */
    void onFlowFinish();

    /**
     * 流程中出错
     */
    void onFlowFail(int errorCode, String sourceJson);
}
