/*
 * Handles clicks on the master push-notification switch. It first tries to start the notification
 * listener. If access is still missing, it requests access and stops. Otherwise it locks the
 * switch, builds a Notify record and a mainSwitch parameter from the switch's checked state, and
 * uploads the params for the device serial number. MainSwitchCallback receives the record and the
 * earlier checked state.
 */
package app.connect;

import android.view.View;

import app.notify.connect.NoticeAppManager;
import app.notify.connect.NotifyUtils;
import app.download.task.RequestParams;

import com.bytedance.pvr.notification.db.Notify;
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;

public final class PushMainSwitchListener implements View.OnClickListener {
    public final PushNotifySettingsActivity activity;

    public PushMainSwitchListener(PushNotifySettingsActivity pushNotifySettingsActivity) {
        this.activity = pushNotifySettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        PushNotifySettingsActivity pushNotifySettingsActivity = this.activity;
        int i = PushNotifySettingsActivity.INITIAL_VALUE;
        // Starting the listener comes before the access check, so an already-granted listener is
        // running before the upload.
        NotifyUtils.startNotificationListenerIfEnabled(pushNotifySettingsActivity);
        // Without notification access the user is asked to grant it first.
        if (!NotifyUtils.isNotificationListenerEnabled(pushNotifySettingsActivity)) {
            pushNotifySettingsActivity.requestNotificationAccess();
            return;
        }
        boolean wasChecked = pushNotifySettingsActivity.mainSwitch.getSwitch().isChecked();
        // The switch stays unclickable while the upload is pending, which stops overlapping
        // requests.
        pushNotifySettingsActivity.mainSwitch.getSwitch().setClickable(false);
        Notify notify = new Notify();
        // State is 2 when the main switch is checked and 1 otherwise.
        notify.setState(pushNotifySettingsActivity.mainSwitch.getSwitch().isChecked() ? 2 : 1);
        // The Android and iOS fields carry the same fixed name, which identifies the main-switch
        // entry.
        notify.setAndroidPkgName("pvr.assistant.main_switch");
        notify.setIosPkgName("pvr.assistant.main_switch");
        RequestParams requestParams = new RequestParams();
        // The mainSwitch parameter follows the same checked-to-number mapping as the record's
        // state.
        requestParams.params.put("mainSwitch", Integer.valueOf(pushNotifySettingsActivity.mainSwitch.getSwitch().isChecked() ? 2 : 1));
        requestParams.params.put("mainSwitch", Integer.valueOf(!pushNotifySettingsActivity.mainSwitch.getSwitch().isChecked() ? 1 : 2));
        // The callback gets the Notify record and the checked state captured before the switch was
        // locked.
        NoticeAppManager.INSTANCE.uploadNoticeApp(pushNotifySettingsActivity, pushNotifySettingsActivity.serialNumber, requestParams, new MainSwitchCallback(pushNotifySettingsActivity, notify, wasChecked));
    }
}
