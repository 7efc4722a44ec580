/*
 * Public entry point for account flows, delegating everything to the shared InternalFlowManager.
 * Through it, hosts fetch the newest running flow of each kind, register and remove per-kind
 * listeners, and reach the current flow's controller. The static onFlow helpers let screens report
 * lifecycle events to a flow object, or to the newest flow of a given class, and do nothing when
 * no such flow exists. Listeners are keyed by exact flow class, so a listener added here hears
 * only about flows of that class.
 */
package com.bytedance.account.sdk.login.manager;

import com.bytedance.account.sdk.login.listener.BindMobileFlowListener;
import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.account.sdk.login.listener.LoginFlowListener;
import com.bytedance.account.sdk.login.manager.flow.AbsFlow;
import com.bytedance.account.sdk.login.manager.flow.BindMobileFlow;
import com.bytedance.account.sdk.login.manager.flow.ChangeMobileFlow;
import com.bytedance.account.sdk.login.manager.flow.ChangePasswordFlow;
import com.bytedance.account.sdk.login.manager.flow.InternalFlowManager;
import com.bytedance.account.sdk.login.manager.flow.LoginFlow;

import org.json.JSONObject;

public class XAccountFlowManager {

    /**
     * Same object as InternalFlowManager.getManager(), so this state is shared with the flows that
     * register themselves when constructed.
     */
    private final InternalFlowManager manager;

    private XAccountFlowManager() {
        manager = InternalFlowManager.getManager();
    }

    private static XAccountFlowManager sFlowManager;

    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static synchronized XAccountFlowManager getInstance() {
        if (sFlowManager == null) {
            synchronized (XAccountFlowManager.class) {
                if (sFlowManager == null) {
                    sFlowManager = new XAccountFlowManager();
                }
            }
        }
        return sFlowManager;
    }

    public void addBindMobileFlowListener(BindMobileFlowListener l) {
        manager.addListener(BindMobileFlow.class, l);
    }

    public void removeBindMobileFlowListener(BindMobileFlowListener l) {
        manager.removeListener(BindMobileFlow.class, l);
    }

    /**
     * Returns the newest BindMobileFlow still registered, or null if none was started or all have
     * finished.
     */
    public BindMobileFlow bindMobileFlow() {
        return manager.getFlow(BindMobileFlow.class);
    }

    public static void onFlowFinish(AbsFlow<?, ?> flow, FlowResp resp) {
        if (flow != null) {
            flow.onFinish(resp);
        }
    }

    /**
     * Looks up the newest flow of exactly this class. If none exists the call does nothing; for
     * example, finishing LoginFlow.class after it was already popped has no effect.
     */
    public static <T extends AbsFlow<?,?>> void onFlowFinish(Class<T> clazz, FlowResp resp) {
        onFlowFinish(getInstance().manager.getFlow(clazz), resp);
    }

    public static void onFlowError(AbsFlow<?, ?> flow, FlowResp resp) {
        if (flow != null) {
            flow.onError(resp);
        }
    }

    public static void onFlowStart(AbsFlow<?, ?> flow) {
        if (flow != null) {
            flow.onStart();
        }
    }

    public static <T extends AbsFlow<?,?>> void onFlowStart(Class<T> clazz) {
        onFlowStart(getInstance().manager.getFlow(clazz));
    }

    public static void onFlowSuccess(AbsFlow<?, ?> flow) {
        if (flow != null) {
            flow.onSuccess();
        }
    }

    public static void onFlowCancel(AbsFlow<?, ?> flow) {
        if (flow != null) {
            flow.onCancel();
        }
    }

    public static <T extends AbsFlow<?,?>> void onFlowCancel(Class<T> clazz) {
        onFlowCancel(getInstance().manager.getFlow(clazz));
    }

    /**
     * Overload for callers without a platform: it forwards null, so interceptors see a null
     * platform in RequestInterceptParams.
     */
    public static boolean onFlowInterceptRequestError(AbsFlow<?, ?> flow, int code, int subCode, String msg, JSONObject url, JSONObject rawResponse) {
        return onFlowInterceptRequestError(flow, code, null, subCode, msg, url, rawResponse);
    }

    /**
     * Returns the flow's interceptor result, or false when flow is null or no interceptor is
     * configured.
     */
    public static boolean onFlowInterceptRequestError(AbsFlow<?, ?> flow, int code, String platform, int subCode, String msg, JSONObject url, JSONObject rawResponse) {
        if (flow != null) {
            return flow.interceptRequestError(code, platform, subCode, msg, url, rawResponse);
        }
        return false;
    }

    public LoginFlow loginFlow() {
        return manager.getFlow(LoginFlow.class);
    }

    public ChangeMobileFlow changeMobileFlow() {
        return manager.getFlow(ChangeMobileFlow.class);
    }

    public ChangePasswordFlow changePasswordFlow() {
        return manager.getFlow(ChangePasswordFlow.class);
    }

    public void addLoginFlowListener(LoginFlowListener l) {
        manager.addListener(LoginFlow.class, l);
    }

    public void removeLoginFlowListener(LoginFlowListener l) {
        manager.removeListener(LoginFlow.class, l);
    }

    public void addChangeMobileFlowListener(CommonFlowListener l) {
        manager.addListener(ChangeMobileFlow.class, l);
    }

    public void removeChangeMobileFlowListener(CommonFlowListener l) {
        manager.removeListener(ChangeMobileFlow.class, l);
    }

    public void addChangePasswordFlowListener(CommonFlowListener l) {
        manager.addListener(ChangePasswordFlow.class, l);
    }

    public void removeChangePasswordFlowListener(CommonFlowListener l) {
        manager.removeListener(ChangePasswordFlow.class, l);
    }

    /**
     * Controller of the most recently created flow that has not finished, or null when none is
     * running.
     */
    public AccountFlowController getCurrentFlowController(){
        return manager.getCurrentFlowController();
    }

}
