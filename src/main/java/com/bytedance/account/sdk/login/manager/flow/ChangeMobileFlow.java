/*
 * Change-mobile flow: startChangeMobile optionally packs the ticket string into the launch bundle,
 * creates the flow, which registers itself, and opens the host screen with flow type 3. The hooks
 * report finish and failure to the config's CommonFlowListener.
 */
package com.bytedance.account.sdk.login.manager.flow;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.config.ChangeMobileFlowConfig;
import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.FlowResp;

import app.util.text.TextHelper;

public class ChangeMobileFlow extends AbsFlow<CommonFlowListener, ChangeMobileFlowConfig> {

    public static final int CHANGE_MOBILE_FLOW_TYPE = 3;

    public ChangeMobileFlow(final ChangeMobileFlowConfig config) {
        super(config);
    }

    public static AccountFlowController startChangeMobile(final Context context, String ticket, ChangeMobileFlowConfig config, boolean isHalf) {
        // Stays null when ticket is null or empty, so the screen is started with only the flow
        // type extra.
        Bundle bundle = null;
        if (config == null) {
            return null;
        } else {
            if (!TextUtils.isEmpty(ticket)) {
                // The ticket string goes into the bundle under a fixed key and is the only extra
                // besides the flow type.
                bundle = TextHelper.createStringBundle("outer_change_mobile_ticket", ticket);
            }
            ChangeMobileFlow flow = new ChangeMobileFlow(config);
            AccountFlowController controller = flow.startAction(context, CHANGE_MOBILE_FLOW_TYPE, bundle, isHalf);
            return controller;
        }
    }

    @Override
    public void onFlowFailed(final FlowResp resp) {
        checkListener(new CheckCallback<CommonFlowListener>() {
            @Override
            public void callback(CommonFlowListener commonFlowListener) {
                // Failure forwards code and message only; platform is not passed on.
                commonFlowListener.onFlowFail(resp.code, resp.message);
            }
        });
    }

    @Override
    public void onFlowFinish(final FlowResp resp) {
        checkListener(new CheckCallback<CommonFlowListener>() {
            @Override
            public void callback(CommonFlowListener commonFlowListener) {
                // CommonFlowListener gets no success flag, so a finish with success false looks
                // the same to it as a successful one.
                commonFlowListener.onFlowFinish();
            }
        });
    }

}
