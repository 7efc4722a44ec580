/*
 * Update-status listener for the route-failure web screen. Whatever status code arrives, it only
 * closes the activity's loading dialog, if one exists.
 */
package app.assistant.ui;

import com.bytedance.mpaas.update.UpdateV2Helper;
import com.quasavex.assistantphone.ui.BaseActivity;
import com.quasavex.assistantphone.ui.RouteFailWebViewActivity;

import app.ui.loading.LoadingDialogHelper;

public final class RouteFailUpdateStatusListener implements UpdateV2Helper.OnUpdateStatusListener {
    public final RouteFailWebViewActivity activity;

    public RouteFailUpdateStatusListener(RouteFailWebViewActivity routeFailWebViewActivity) {
        this.activity = routeFailWebViewActivity;
    }

    @Override
    public final void onUpdateStatus(int i) {
        BaseActivity baseActivity;
        LoadingDialogHelper loadingDialogHelper;
        baseActivity = this.activity;
        loadingDialogHelper = this.activity.loadingDialogHelper;
        // The helper is read from the activity at callback time. It may be null when no loading
        // dialog was set up, and then nothing happens.
        if (loadingDialogHelper != null) {
            loadingDialogHelper.dismissDialog();
        }
    }
}
