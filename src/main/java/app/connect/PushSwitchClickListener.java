/*
 * Handles a tap on the app-wide notification switch. It first needs notification listener access,
 * and without it only opens the notification settings. With access, it makes the switch
 * unclickable and builds a Notify record and request parameters from the switch state. It then
 * uploads them for the activity's serial number, and an AppSwitchCallback receives the Notify
 * record and the state that was read.
 */
package app.connect;

import android.view.View;

import com.bytedance.pvr.notification.db.Notify;
import com.quasavex.assistant.ui.widget.SwitchSettingItem;
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;

import app.notify.connect.NoticeAppManager;
import app.notify.connect.NotifyUtils;
import app.download.task.RequestParams;

public final class PushSwitchClickListener implements View.OnClickListener {
    public final PushNotifySettingsActivity activity;

    public PushSwitchClickListener(PushNotifySettingsActivity pushNotifySettingsActivity) {
        this.activity = pushNotifySettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PushNotifySettingsActivity pushNotifySettingsActivity = this.activity;
        int i = PushNotifySettingsActivity.INITIAL_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pushNotifySettingsActivity, "");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pushNotifySettingsActivity, "context");
        // The listener is started before access is checked; when access is missing, the method
        // only opens the settings screen and returns.
        NotifyUtils.startNotificationListenerIfEnabled(pushNotifySettingsActivity);
        if (!NotifyUtils.isNotificationListenerEnabled(pushNotifySettingsActivity)) {
            pushNotifySettingsActivity.openNotificationSettings();
            return;
        }
        SwitchSettingItem switchSettingItem = pushNotifySettingsActivity.appSwitch;
        if (switchSettingItem != null) {
            boolean isChecked = switchSettingItem.getSwitch().isChecked();
            SwitchSettingItem switchSettingItem2 = pushNotifySettingsActivity.appSwitch;
            if (switchSettingItem2 != null) {
                // The switch is made unclickable before the upload is sent.
                switchSettingItem2.getSwitch().setClickable(false);
                Notify notify = new Notify();
                // The state is read as the switch stands at the time of the tap: checked gives 2
                // and unchecked gives 1. The same fixed package name is set for both platforms.
                notify.setState(isChecked ? 2 : 1);
                notify.setAndroidPkgName("pvr.assistant.app_switch");
                notify.setIosPkgName("pvr.assistant.app_switch");
                RequestParams requestParams = new RequestParams();
                SwitchSettingItem switchSettingItem3 = pushNotifySettingsActivity.appSwitch;
                if (switchSettingItem3 != null) {
                    boolean isChecked2 = switchSettingItem3.getSwitch().isChecked();
                    // This uses the same mapping as the Notify state: a checked switch sends 2 and
                    // an unchecked one sends 1.
                    requestParams.params.put("appSwitch", Integer.valueOf(!isChecked2 ? 1 : 2));
                    // isChecked from the first read goes to the callback together with the Notify
                    // record.
                    NoticeAppManager.INSTANCE.uploadNoticeApp(pushNotifySettingsActivity, pushNotifySettingsActivity.serialNumber, requestParams, new AppSwitchCallback(pushNotifySettingsActivity, notify, isChecked));
                    return;
                }
                // When appSwitch is null this call throws the uninitialized-property exception, so
                // the throw null after it is never reached; the same holds for the two branches
                // below.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appSwitch");
                throw null;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appSwitch");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appSwitch");
        throw null;
    }
}
