/*
 * Implements every CommonFlowListener callback as a no-op. Subclasses override only the events
 * they care about.
 */
package com.bytedance.account.sdk.login.listener;

public class CommonFlowListenerAdapter implements CommonFlowListener {
    @Override
    public void onFlowFinish() {

    }

    @Override
    public void onFlowFail(int errorCode, String sourceJson) {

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
