/*
 * Closes the push notification settings screen when its view is tapped, by calling finish on the
 * stored activity.
 */
package app.connect;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final PushNotifySettingsActivity activity;

    public FinishClickListener(PushNotifySettingsActivity pushNotifySettingsActivity) {
        this.activity = pushNotifySettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PushNotifySettingsActivity pushNotifySettingsActivity = this.activity;
        int i = PushNotifySettingsActivity.INITIAL_VALUE;
        // If the activity captured at construction is null, this check throws before finish is
        // reached.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pushNotifySettingsActivity, "");
        pushNotifySettingsActivity.finish();
    }
}
