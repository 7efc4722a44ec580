/*
 * Deferred call asking the main activity's policy service to show itself if needed, with the
 * activity as host. The service decides whether anything appears.
 */
package app.assistant.ui;

import com.quasavex.assistantphone.ui.MainActivity;

public final class MainActivityShowRunnable implements Runnable {
    public final MainActivity activity;

    public MainActivityShowRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity;
        mainActivity = this.activity;
        mainActivity.policyService.showIfNeed(mainActivity);
    }
}
