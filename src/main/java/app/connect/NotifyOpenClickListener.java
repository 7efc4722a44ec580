/*
 * Opens the help page on tap by calling openHelpPage on the stored push notification settings
 * activity.
 */
package app.connect;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.NotifyOpenActivity;
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;

public final class NotifyOpenClickListener implements View.OnClickListener {
    public final PushNotifySettingsActivity activity;

    public NotifyOpenClickListener(PushNotifySettingsActivity pushNotifySettingsActivity) {
        this.activity = pushNotifySettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The field is declared as PushNotifySettingsActivity but is read here as a
        // NotifyOpenActivity, so only that type's members are used.
        NotifyOpenActivity notifyOpenActivity = this.activity;
        int i = PushNotifySettingsActivity.INITIAL_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(notifyOpenActivity, "");
        notifyOpenActivity.openHelpPage();
    }
}
