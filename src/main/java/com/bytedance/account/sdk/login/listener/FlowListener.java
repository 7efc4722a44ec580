/*
 * Start, success and cancel callbacks that the flow listener interfaces here extend.
 */
package com.bytedance.account.sdk.login.listener;

public interface FlowListener {

    void onFlowStart();

    void onFlowSuccess();

    void onFlowCancel();
}
