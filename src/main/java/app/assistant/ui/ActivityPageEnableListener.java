/*
 * Click handler installed on each activity-page tab view. A click only sets the activity's
 * programmaticScroll flag to true and changes nothing else itself.
 */
package app.assistant.ui;

import android.view.View;

import com.quasavex.assistantphone.ui.ActivityPageActivity;

public final class ActivityPageEnableListener implements View.OnClickListener {
    public final ActivityPageActivity activity;

    public ActivityPageEnableListener(ActivityPageActivity activityPageActivity) {
        this.activity = activityPageActivity;
    }

    @Override
    public final void onClick(View view) {
        ActivityPageActivity activityPageActivity = this.activity;
        activityPageActivity.programmaticScroll = true;
    }
}
