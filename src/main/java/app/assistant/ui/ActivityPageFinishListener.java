/*
 * Click handler that closes its activity-page screen. Each click calls finish() on the held
 * activity through the plain Activity type, so no page-specific logic runs here.
 */
package app.assistant.ui;

import android.app.Activity;
import android.view.View;

import com.quasavex.assistantphone.ui.ActivityPageActivity;

public final class ActivityPageFinishListener implements View.OnClickListener {
    public final ActivityPageActivity activity;

    public ActivityPageFinishListener(ActivityPageActivity activityPageActivity) {
        this.activity = activityPageActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity;
        activity = this.activity;
        activity.finish();
    }
}
