/*
 * Deferred task that sets the main activity's exit-pending flag back to false whenever it is run.
 */
package app.assistant.ui;

import com.quasavex.assistantphone.ui.MainActivity;

public final class MainResetRunnable implements Runnable {
    public final MainActivity activity;

    public MainResetRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.setExitPending(false);
    }
}
