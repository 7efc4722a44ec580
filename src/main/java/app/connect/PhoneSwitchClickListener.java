/*
 * Toggles phone-notification forwarding from the settings screen. On click it locks the phone
 * switch and builds a Notify record whose state comes from the switch. It wraps the record in
 * request params and uploads them for the activity's device serial number. PhoneSwitchCallback
 * receives the record and the checked state read before the upload.
 */
package app.connect;

import android.view.View;

import app.notify.connect.NoticeAppManager;
import app.download.task.RequestParams;
import com.bytedance.pvr.notification.db.Notify;
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;

public final class PhoneSwitchClickListener implements View.OnClickListener {
    public final PushNotifySettingsActivity activity;

    public PhoneSwitchClickListener(PushNotifySettingsActivity pushNotifySettingsActivity) {
        this.activity = pushNotifySettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        PushNotifySettingsActivity pushNotifySettingsActivity = this.activity;
        int i = PushNotifySettingsActivity.INITIAL_VALUE;
        boolean wasChecked = pushNotifySettingsActivity.phoneSwitch.getSwitch().isChecked();
        // Disabling clicks keeps repeated taps from starting overlapping uploads while this one is
        // in flight.
        pushNotifySettingsActivity.phoneSwitch.getSwitch().setClickable(false);
        Notify notify = new Notify();
        // The switch value read at click time picks the state: checked gives 2 and unchecked gives
        // 1.
        notify.setState(wasChecked ? 2 : 1);
        // The Android and iOS package fields carry the same fixed name, which identifies the phone
        // entry.
        notify.setAndroidPkgName("pvr.assistant.phone");
        notify.setIosPkgName("pvr.assistant.phone");
        RequestParams requestParams = new RequestParams();
        requestParams.addNotify(notify);
        NoticeAppManager.INSTANCE.uploadNoticeApp(pushNotifySettingsActivity, pushNotifySettingsActivity.serialNumber, requestParams, new PhoneSwitchCallback(pushNotifySettingsActivity, notify, wasChecked));
    }
}
