/*
 * Base activity that inflates a layout chosen by the subclass, binds Butter Knife fields to it and
 * then hands off to the subclass's initViews. onCreate runs in a fixed order: status bar style,
 * inflate and set content, bind, afterBind, initViews. Because of that order, subclasses can use
 * bound views and rootView inside initViews. onResume may show the policy prompt, and onDestroy
 * dismisses loading, leaves EventBus and unbinds. It also offers a loading dialog created on first
 * use and event tracking through a service looked up from ServiceManager.
 */
package com.quasavex.assistant.forum.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.policy.IPolicyService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.stats.ITracker;

import app.ui.loading.LoadingDialogHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends MiddlewareActivity {
    /**
     * Looked up once at construction and may be null, in which case trackEvent retries the lookup.
     */
    public ITracker tracker = ServiceManager.getService(ITracker.class);
    public IPolicyService policyService = ServiceManager.getService(IPolicyService.class);
    public LoadingDialogHelper loadingHelper;
    public View rootView;
    public Unbinder unbinder;

    @LayoutRes
    public abstract int getLayoutId();

    public void hideLoading() {
        LoadingDialogHelper loadingDialogHelper = this.loadingHelper;
        if (loadingDialogHelper != null) {
            loadingDialogHelper.dismissDialog();
        }
    }

    @Deprecated
    public void afterBind() {
    }

    public abstract void initViews();

    public abstract boolean isLightStatusBar();

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setLightStatusBar(isLightStatusBar());
        // The view is inflated with no parent and kept in rootView so subclasses can adjust it,
        // for example with padding.
        View inflate = LayoutInflater.from(this).inflate(getLayoutId(), null);
        this.rootView = inflate;
        setContentView(inflate);
        // Binding must follow setContentView because it finds views in the content already set.
        // The returned Unbinder is released in onDestroy.
        this.unbinder = ButterKnife.bind(this);
        afterBind();
        initViews();
    }

    @Override
    public void onDestroy() {
        hideLoading();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Unbinder unbinder2 = this.unbinder;
        // Skips the Unbinder.EMPTY placeholder and nulls the field afterwards, so a later pass
        // never calls unbind on the same binder twice.
        if (unbinder2 != null && unbinder2 != Unbinder.EMPTY) {
            unbinder2.unbind();
            this.unbinder = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subclasses override shouldShowPolicy to suppress the policy prompt on resume. The
        // service may also be absent, and then nothing is shown.
        if (shouldShowPolicy()) {
            IPolicyService iPolicyService = this.policyService;
            if (iPolicyService != null) {
                iPolicyService.showIfNeed(this);
            }
        }
    }

    public boolean shouldShowPolicy() {
        return true;
    }

    public void setLightStatusBar(boolean z) {
        // Chooses between two fixed system UI visibility masks depending on z. A colour of 0 then
        // makes the status bar fully transparent.
        if (z) {
            getWindow().getDecorView().setSystemUiVisibility(9216);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(1280);
        }
        getWindow().setStatusBarColor(0);
    }

    public void showLoading() {
        // The helper is created on first use and reused. The isDialogShowing guard keeps repeated
        // calls from showing a second dialog.
        if (this.loadingHelper == null) {
            this.loadingHelper = new LoadingDialogHelper(this);
        }
        if (!this.loadingHelper.isDialogShowing()) {
            this.loadingHelper.showDialog();
        }
    }

    public void trackEvent(String str, Bundle bundle) {
        // Retries the service lookup if it failed at construction. If it is still unavailable, the
        // event is only logged and dropped.
        if (this.tracker == null) {
            this.tracker = ServiceManager.getService(ITracker.class);
        }
        ITracker iTracker = this.tracker;
        if (iTracker != null) {
            iTracker.track(str, bundle);
        } else {
            Logger.e("Assistant", "event not handled: " + str);
        }
    }

    public void registerEventBus() {
        // The guard makes registration idempotent. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
