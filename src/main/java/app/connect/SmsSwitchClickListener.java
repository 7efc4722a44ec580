/*
 * Sends the SMS notification switch's state to the server for the settings screen's device. A
 * click locks the switch, builds one Notify entry that uses the same package name for both
 * platforms, and uploads it with a SmsSwitchCallback that receives the entry and the checked
 * value.
 */
package app.connect;

import android.view.View;

import com.bytedance.pvr.notification.db.Notify;
import com.quasavex.assistant.ui.widget.SwitchSettingItem;
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;

import app.notify.connect.NoticeAppManager;
import app.download.task.RequestParams;

public final class SmsSwitchClickListener implements View.OnClickListener {

    public final PushNotifySettingsActivity activity;

    public SmsSwitchClickListener(PushNotifySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PushNotifySettingsActivity activity = this.activity;
        SwitchSettingItem smsSwitch = activity.smsSwitch;
        // Making the switch unclickable blocks repeat taps while the upload runs; nothing in this
        // class makes it clickable again.
        smsSwitch.getSwitch().setClickable(false);
        boolean checked = activity.smsSwitch.getSwitch().isChecked();
        Notify notify = new Notify();
        // A checked switch sends state 2 and an unchecked one sends state 1.
        notify.setState(checked ? 2 : 1);
        notify.setAndroidPkgName("pvr.assistant.sms");
        notify.setIosPkgName("pvr.assistant.sms");
        RequestParams params = new RequestParams();
        params.addNotify(notify);
        NoticeAppManager.INSTANCE.uploadNoticeApp(activity, activity.serialNumber, params, new SmsSwitchCallback(activity, notify, checked));
    }
}
