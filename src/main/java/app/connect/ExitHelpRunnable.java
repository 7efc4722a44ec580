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
        EventTracker.instance.trackEvent("show_screencast_page", w.t.m_2.S(new w.i("is_online", Integer.valueOf(this.activity.hasOnlineDevice() ? 1 : 0)), new w.i("show_type", "exit_help")));
    }
}
