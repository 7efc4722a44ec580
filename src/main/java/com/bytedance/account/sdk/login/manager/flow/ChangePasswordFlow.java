/*
 * Change-password flow: startChangePassword creates the flow, which registers itself, and opens
 * the host screen with flow type 4 and the caller's bundle. The hooks report finish and failure to
 * the config's CommonFlowListener.
 */
package com.bytedance.account.sdk.login.manager.flow;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.FlowResp;

public class ChangePasswordFlow extends AbsFlow<CommonFlowListener, CommonFlowConfig> {

    public static final int CHANGE_PASSWORD_FLOW_TYPE = 4;

    public ChangePasswordFlow(final CommonFlowConfig config) {
        super(config);
    }

    public static AccountFlowController startChangePassword(final Context context, CommonFlowConfig config, Bundle bundle, boolean isHalf) {
        // A null config returns null without creating a flow or starting any screen.
        if (config == null) {
            return null;
        } else {
            // The caller's bundle may be null; then only the flow type extra is sent.
            ChangePasswordFlow flow = new ChangePasswordFlow(config);
            AccountFlowController controller = flow.startAction(context, CHANGE_PASSWORD_FLOW_TYPE, bundle, isHalf);
            return controller;
        }
    }

    @Override
    public void onFlowFailed(final FlowResp resp) {
        checkListener(new CheckCallback<CommonFlowListener>() {
            @Override
            public void callback(CommonFlowListener commonFlowListener) {
                // Failure forwards code and message only; platform is dropped.
                commonFlowListener.onFlowFail(resp.code, resp.message);
            }
        });
    }

    @Override
    public void onFlowFinish(final FlowResp resp) {
        checkListener(new CheckCallback<CommonFlowListener>() {
            @Override
            public void callback(CommonFlowListener commonFlowListener) {
                // Finish carries no data: resp.success is not forwarded.
                commonFlowListener.onFlowFinish();
            }
        });
    }

}
