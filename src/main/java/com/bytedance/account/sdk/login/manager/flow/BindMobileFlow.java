/*
 * Bind-mobile flow: startBindMobile creates the flow, which registers itself, and opens the host
 * screen with flow type 2. The two hooks pass finish and failure results to the
 * BindMobileFlowListener from the config.
 */
package com.bytedance.account.sdk.login.manager.flow;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.account.sdk.login.listener.BindMobileFlowListener;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.FlowResp;

public class BindMobileFlow extends AbsFlow<BindMobileFlowListener, CommonFlowConfig> {

    public static final int BIND_MOBILE_FLOW_TYPE = 2;

    public BindMobileFlow(CommonFlowConfig config) {
        super(config);
    }

    public static AccountFlowController startBindMobile(Context context, CommonFlowConfig config, Bundle bundle, boolean isHalf) {
        // With no config, no flow is created, no screen opens, and the caller gets null instead of
        // a controller.
        if (config == null) {
            return null;
        } else {
            BindMobileFlow flow = new BindMobileFlow(config);
            AccountFlowController controller = flow.startAction(context, BIND_MOBILE_FLOW_TYPE, bundle, isHalf);
            return controller;
        }
    }

    @Override
    public void onFlowFailed(final FlowResp resp) {
        checkListener(new CheckCallback<BindMobileFlowListener>() {
            @Override
            public void callback(BindMobileFlowListener bindMobileFlowListener) {
                // Only code and message are forwarded; resp.platform is dropped for this flow.
                bindMobileFlowListener.onFlowFail(resp.code, resp.message);
            }
        });
    }

    @Override
    public void onFlowFinish(final FlowResp resp) {
        checkListener(new CheckCallback<BindMobileFlowListener>() {
            @Override
            public void callback(BindMobileFlowListener bindMobileFlowListener) {
                // Forwards only the success flag; for example, FlowResp.success(true) reaches the
                // listener as onFlowFinish(true).
                bindMobileFlowListener.onFlowFinish(resp.success);
            }
        });
    }
}
