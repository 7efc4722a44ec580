/*
 * Runs a back press on a password-entry activity when it is executed later.
 */
package app.fingerprint;

import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorInputPasswordActivity;

public class BackPressedRunnable implements Runnable {

    public final GaltaNorInputPasswordActivity activity;

    public BackPressedRunnable(GaltaNorInputPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A queued run can fire after the activity has begun finishing, so the back press is
        // dropped then.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.onBackPressed();
    }
}
