/*
 * Shared lifecycle for one run of an account flow. Construction registers the flow with
 * InternalFlowManager, startAction opens the host screen and returns the flow's controller, and
 * the on callbacks notify listeners. Each event goes first to the listener held in the flow config
 * and then to listeners registered for the flow's exact runtime class. onFinish alone tears the
 * flow down: it drops the config and controller and removes the flow from the manager.
 */
package com.bytedance.account.sdk.login.manager.flow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.account.sdk.login.config.BaseConfig;
import com.bytedance.account.sdk.login.listener.BindMobileFlowListener;
import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.account.sdk.login.listener.FlowListener;
import com.bytedance.account.sdk.login.listener.LoginFlowListener;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.ui.XAccountHostActivity;
import com.bytedance.account.sdk.login.ui.XAccountHostHalfActivity;
import com.bytedance.account.sdk.login.util.LogWrapper;

import org.json.JSONObject;

/**
 * 登录注册流程的基类，不能直接使用
 */
public abstract class AbsFlow<L extends FlowListener, C extends BaseConfig> {

    public interface CheckCallback<L> {
        void callback(L l);
    }

    /**
     * Set to null by onFinish, which is why every config read checks for null.
     */
    public C mFlowConfig;

    private AccountFlowController mController;

    /**
     * Registers this flow before a subclass constructor body runs, so it is already the newest
     * flow of its class, and the current flow, when for example LoginFlow's constructor continues.
     */
    public AbsFlow(C config) {
        mFlowConfig = config;
        mController = new AccountFlowController();
        InternalFlowManager.getManager().addFlow(this);
    }

    /**
     * 打开登录注册页
     */
    public AccountFlowController startAction(Context context, int flowType, Bundle bundle, boolean isHalf) {
        startFlowActivity(context, flowType, bundle, isHalf);
        return mController;
    }

    /**
     * Picks the half-screen host when isHalf is true, else the full host. The bundle's extras are
     * added after the flow type, so a bundle entry under the same key replaces it.
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application
     * context.
     */
    public static void startFlowActivity(Context context, int flowType, Bundle bundle, boolean isHalf) {
        Intent intent;

        if (isHalf) {
            intent = new Intent(context, XAccountHostHalfActivity.class);
        } else {
            intent = new Intent(context, XAccountHostActivity.class);
        }

        intent.putExtra("account_flow_type", flowType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public abstract void onFlowFailed(FlowResp resp);

    public abstract void onFlowFinish(FlowResp resp);

    /**
     * 对回调进行判空
     */
    public void checkListener(CheckCallback<L> callback) {
        // Any exception thrown while reading or casting the config listener, or from the callback
        // itself, is swallowed, so it cannot stop the registered listeners the caller notifies
        // next.
        try {
            if (mFlowConfig != null ) {
                L l = (L) mFlowConfig.getFlowListener();
                if (l != null && callback != null) {
                    callback.callback(l);
                }
            }
        } catch (Exception e) {
            // ignore global
        }
    }

    /**
     * 供外部调用的错误拦截通道
     */
    public boolean interceptRequestError(int code, String platform, int subCode, String msg, JSONObject url, JSONObject rawContent) {
        // Builds RequestInterceptParams from all six arguments and returns the interceptor's
        // answer. With no config (after finish) or no interceptor it returns false.
        if (mFlowConfig != null && mFlowConfig.getErrorInterceptor() != null) {
            boolean flag = mFlowConfig.getErrorInterceptor().onError(new RequestInterceptParams(code, platform, subCode, msg, url, rawContent));
            return flag;
        }
        return false;
    }

    /**
     * 流程开始回调
     */
    public void onStart() {
        LogWrapper.debug(this.getClass().toString(), "onStart");
        checkListener(new CheckCallback<L>() {
            @Override
            public void callback(L l) {
                l.onFlowStart();
            }
        });
        InternalFlowManager.getManager().traverseListener(this.getClass(), new InternalFlowManager.TraverseCallback() {
            @Override
            public void onTraverse(FlowListener fl) {
                fl.onFlowStart();
            }
        });
    }

    /**
     * 流程正常结束回调
     */
    public void onFinish(final FlowResp resp) {
        LogWrapper.debug(this.getClass().toString(), "onFinish");
        // The config listener is notified before mFlowConfig is cleared below; reversing these
        // steps would make checkListener find no config and skip it.
        onFlowFinish(resp);

        // After this, getController returns null, and later onStart, onSuccess or onCancel calls
        // reach only class-registered listeners.
        mFlowConfig = null;
        if (mController != null) {
            mController.unregister();
        }
        mController = null;
        InternalFlowManager.getManager().traverseListener(this.getClass(), new InternalFlowManager.TraverseCallback() {
            @Override
            public void onTraverse(FlowListener fl) {
                // The order of the instanceof checks matters: a listener implementing more than
                // one listener type gets only the first matching callback. resp must be non-null
                // for the bind and login cases.
                if (fl instanceof CommonFlowListener) {
                    ((CommonFlowListener) fl).onFlowFinish();
                } else if (fl instanceof BindMobileFlowListener) {
                    ((BindMobileFlowListener) fl).onFlowFinish(resp.success);
                } else if (fl instanceof LoginFlowListener) {
                    ((LoginFlowListener) fl).onFlowFinish(resp.success);
                }
            }
        });
        // Removed from the manager last, so getFlow and getCurrentFlowController still see this
        // flow while its listeners run.
        InternalFlowManager.getManager().popFlow(this);

    }

    /**
     * 流程错误结束回调
     */
    public void onError(final FlowResp resp) {
        LogWrapper.debug(this.getClass().toString(), "onError");
        // Unlike onFinish, this leaves the config, controller and manager entry in place, so the
        // flow stays findable and can still be finished afterwards.
        onFlowFailed(resp);

        InternalFlowManager.getManager().traverseListener(this.getClass(), new InternalFlowManager.TraverseCallback() {
            @Override
            public void onTraverse(FlowListener fl) {
                if (fl instanceof CommonFlowListener) {
                    ((CommonFlowListener) fl).onFlowFail(resp.code, resp.message);
                } else if (fl instanceof BindMobileFlowListener) {
                    ((BindMobileFlowListener) fl).onFlowFail(resp.code, resp.message);
                } else if (fl instanceof LoginFlowListener) {
                    ((LoginFlowListener) fl).onFlowFail(resp.platform, resp.code, resp.message);
                }
            }
        });
    }

    /**
     * 流程成功回调
     */
    public void onSuccess() {
        LogWrapper.debug(this.getClass().toString(), "onSuccess");
        checkListener(new CheckCallback<L>() {
            @Override
            public void callback(L l) {
                l.onFlowSuccess();
            }
        });
        InternalFlowManager.getManager().traverseListener(this.getClass(), new InternalFlowManager.TraverseCallback() {
            @Override
            public void onTraverse(FlowListener fl) {
                fl.onFlowSuccess();
            }
        });
    }

    /**
     * 取消流程回调
     */
    public void onCancel() {
        LogWrapper.debug(this.getClass().toString(), "onCancel");
        checkListener(new CheckCallback<L>() {
            @Override
            public void callback(L l) {
                l.onFlowCancel();
            }
        });
        InternalFlowManager.getManager().traverseListener(this.getClass(), new InternalFlowManager.TraverseCallback() {
            @Override
            public void onTraverse(FlowListener fl) {
                fl.onFlowCancel();
            }
        });
    }

    public C getFlowConfig() {
        return mFlowConfig;
    }

    public AccountFlowController getController() {
        return mController;
    }

}
