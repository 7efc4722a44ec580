package com.quasavex.assistantphone.connect.activity.video;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.stats.ITracker;

import org.greenrobot.eventbus.EventBus;

import app.ui.loading.LoadingDialogHelper;

/**
 * Base of the co-recording pages: the page's layout, views, data and teardown steps, the shared
 * recording mode (0 portrait, other modes landscape), the loading dialog and the stats tracker.
 */
public abstract class OrientationActivity extends AppCompatActivity {
    public static int mode = 0;
    public ITracker tracker;
    public LoadingDialogHelper loadingDialog;

    public abstract int getLayoutId();

    public abstract void bindViews2();

    public abstract void initViews();

    public abstract void loadData();

    public abstract void releaseResources();

    public boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(mode == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        tracker = ServiceManager.getService(ITracker.class);
        setContentView(getLayoutId());
        bindViews2();
        initViews();
        loadData();
        if (shouldRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isDialogShowing()) {
            loadingDialog.dismissDialog();
        }
    }

    /** State 0 is idle: the loading dialog goes away; other states keep it. */
    public void setRecordState(int state) {
        if (state == 0) {
            hideLoading();
        }
    }

    @Override
    public void onDestroy() {
        releaseResources();
        if (shouldRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
