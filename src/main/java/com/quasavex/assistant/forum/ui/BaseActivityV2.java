package com.quasavex.assistant.forum.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bytedance.mpaas.policy.IPolicyService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.ITracker;

import z.b.a.c;

/**
 * Lighter base without layout inflation or view binding; subclasses set their own content view
 * after super.onCreate.
 */
public abstract class BaseActivityV2 extends MiddlewareActivity {
    public IPolicyService policyService = ServiceManager.getService(IPolicyService.class);
    public final ITracker tracker = ServiceManager.getService(ITracker.class);

    public abstract boolean isLightStatusBar();

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (isLightStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(9216);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(1280);
        }
        getWindow().setStatusBarColor(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (c.b().f(this)) {
            c.b().m(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike BaseActivity, the policy prompt check runs on every resume with no override hook.
        IPolicyService iPolicyService = this.policyService;
        if (iPolicyService != null) {
            iPolicyService.showIfNeed(this);
        }
    }
}
