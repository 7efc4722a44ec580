/*
 * Lighter base activity that styles the status bar in onCreate, shows the policy prompt on every
 * resume and unregisters from EventBus on destroy. Unlike BaseActivity, it inflates no layout and
 * binds no views, so subclasses must set their own content.
 */
package com.quasavex.assistant.forum.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bytedance.mpaas.policy.IPolicyService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.stats.ITracker;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivityV2 extends MiddlewareActivity {
    public IPolicyService policyService = ServiceManager.getService(IPolicyService.class);
    public final ITracker tracker = ServiceManager.getService(ITracker.class);

    public abstract boolean isFullscreen();

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // isFullscreen picks one of two system UI visibility masks. The status bar colour is then
        // set to 0, which is transparent.
        if (isFullscreen()) {
            getWindow().getDecorView().setSystemUiVisibility(9216);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(1280);
        }
        getWindow().setStatusBarColor(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IPolicyService iPolicyService = this.policyService;
        if (iPolicyService != null) {
            iPolicyService.showIfNeed(this);
        }
    }
}
