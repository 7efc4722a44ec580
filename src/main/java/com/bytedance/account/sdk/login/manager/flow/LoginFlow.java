/*
 * Login flow: startLogin creates the flow, which registers itself and then prefetches the last
 * login method, and opens the host screen with flow type 1 using the bundle carried in the config.
 * Failures reach the config's LoginFlowListener with platform, code and message.
 */
package com.bytedance.account.sdk.login.manager.flow;

import android.content.Context;

import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.listener.LoginFlowListener;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.monitor.XAccountLoginMethodHelper;

public class LoginFlow extends AbsFlow<LoginFlowListener, LoginFlowConfig> {

    public static final int LOGIN_FLOW_TYPE = 1;

    public LoginFlow(final LoginFlowConfig config) {
        super(config);
        // Runs after the superclass constructor has already registered this flow with
        // InternalFlowManager.
        XAccountLoginMethodHelper.INSTANCE.preGetLastLoginMethod();
    }

    public static AccountFlowController startLogin(final Context context, LoginFlowConfig config, boolean isHalf) {

        if (config == null) {
            return null;
        } else {
            LoginFlow flow = new LoginFlow(config);
            // Unlike the other flows, the extras come from config.bundle rather than from a
            // parameter.
            AccountFlowController controller = flow.startAction(context, LOGIN_FLOW_TYPE, config.bundle, isHalf);
            return controller;
        }
    }

    @Override
    public void onFlowFailed(final FlowResp resp) {
        checkListener(new CheckCallback<LoginFlowListener>() {
            @Override
            public void callback(LoginFlowListener loginFlowListener) {
                // Login is the only flow whose failure callback includes resp.platform, which the
                // platform overloads of FlowResp.error set.
                loginFlowListener.onFlowFail(resp.platform, resp.code, resp.message);
            }
        });
    }

    @Override
    public void onFlowFinish(final FlowResp resp) {
        checkListener(new CheckCallback<LoginFlowListener>() {
            @Override
            public void callback(LoginFlowListener loginFlowListener) {
                loginFlowListener.onFlowFinish(resp.success);
            }
        });
    }

}
