/*
 * On tap, opens the mobile help page through the router, passing the page URL and a from value of
 * screencast. It then stores an ExitHelpRunnable as the activity's pendingTask, so an exit_help
 * page event can be reported later, and tracks an event.
 */
package app.connect;

import android.view.View;

import com.bytedance.router.SmartRouter;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

import screencast.report.event.EventTracker;

import java.util.Objects;

public final class HelpClickListener implements View.OnClickListener {
    public final ScreenCastActivity activity;

    public HelpClickListener(ScreenCastActivity screenCastActivity) {
        this.activity = screenCastActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ScreenCastActivity screenCastActivity = this.activity;
        Objects.requireNonNull(screenCastActivity);
        SmartRouter.buildRoute(screenCastActivity, "").withParam("url", "https://help.example/obj/help/mobile_app_help.html").withParam("from", "screencast").open();
        // The task is stored after the route is opened; this listener does not run it.
        screenCastActivity.pendingTask = new ExitHelpRunnable(screenCastActivity);
        EventTracker.instance.trackEvent("", kotlin.collections.MapsKt.emptyMap());
    }
}
