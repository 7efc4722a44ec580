/*
 * When run, reports a screencast-page view with show_type exit_help and is_online set to 1 or 0.
 * The value comes from whether the activity has an online device at that moment. HelpClickListener
 * stores an instance as the activity's pendingTask.
 */
package app.connect;

import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

import screencast.report.event.EventTracker;

public final class ExitHelpRunnable implements Runnable {
    public final ScreenCastActivity activity;

    public ExitHelpRunnable(ScreenCastActivity screenCastActivity) {
        this.activity = screenCastActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EventTracker.instance.trackEvent("show_screencast_page", kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("is_online", Integer.valueOf(this.activity.hasOnlineDevice() ? 1 : 0)), new kotlin.Pair<>("show_type", "exit_help")));
    }
}
