/*
 * Reloads the list of notify apps on tap by calling loadNotifyApps on the push notification
 * settings activity.
 */
package app.connect;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;

public final class PushSettingsClickListener implements View.OnClickListener {
    public final PushNotifySettingsActivity activity;

    public PushSettingsClickListener(PushNotifySettingsActivity pushNotifySettingsActivity) {
        this.activity = pushNotifySettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PushNotifySettingsActivity pushNotifySettingsActivity = this.activity;
        int i = PushNotifySettingsActivity.INITIAL_VALUE;
        // A null activity fails here, before loadNotifyApps is reached.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pushNotifySettingsActivity, "");
        pushNotifySettingsActivity.loadNotifyApps();
    }
}
