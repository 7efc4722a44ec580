/*
 * Holds the push notification settings activity so that it can act as the notify-apps status
 * adapter's status listener. It declares no methods of its own.
 */
package app.connect;

import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;
import com.quasavex.assistantphone.connect.adapter.NotifyAppsStatusAdapter;

public final class NotifyAppsAdapterListener implements NotifyAppsStatusAdapter.StatusListener {
    public final PushNotifySettingsActivity activity;

    public NotifyAppsAdapterListener(PushNotifySettingsActivity pushNotifySettingsActivity) {
        this.activity = pushNotifySettingsActivity;
    }
}
