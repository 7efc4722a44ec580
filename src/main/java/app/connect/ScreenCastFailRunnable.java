/*
 * Reports a failed cast request. If the activity's content view still exists, it shows the failure
 * toast and resets the state.
 */
package app.connect;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

public final class ScreenCastFailRunnable implements Runnable {
    public final ScreenCastActivity activity;

    public ScreenCastFailRunnable(ScreenCastActivity screenCastActivity) {
        this.activity = screenCastActivity;
    }

    @Override
    public final void run() {
        ScreenCastActivity screenCastActivity = this.activity;
        // Once the content view is null, the runnable does nothing: no toast and no reset.
        if (screenCastActivity.contentView == null) {
            return;
        }
        screenCastActivity.showErrorToast(R.string.connect_cast_application_fail);
        screenCastActivity.resetState();
    }
}
