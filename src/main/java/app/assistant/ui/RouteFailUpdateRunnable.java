/*
 * Deferred forced update check for the route-failure web screen. When run, it starts the check
 * with that activity as context, and its listener, bound to the same activity, closes the loading
 * dialog on any status.
 */
package app.assistant.ui;

import com.bytedance.mpaas.update.UpdateV2Helper;
import com.quasavex.assistantphone.ui.RouteFailWebViewActivity;

public final class RouteFailUpdateRunnable implements Runnable {
    public final RouteFailWebViewActivity activity;

    public RouteFailUpdateRunnable(RouteFailWebViewActivity routeFailWebViewActivity) {
        this.activity = routeFailWebViewActivity;
    }

    @Override
    public final void run() {
        RouteFailWebViewActivity routeFailWebViewActivity;
        routeFailWebViewActivity = this.activity;
        UpdateV2Helper.forceCheckUpdate(routeFailWebViewActivity, new RouteFailUpdateStatusListener(routeFailWebViewActivity));
    }
}
