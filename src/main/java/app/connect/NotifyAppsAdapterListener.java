package app.connect;

import android.widget.Switch;

import com.bytedance.pvr.notification.db.Notify;

import app.download.task.RequestParams;
import app.notify.connect.NoticeAppManager;

import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;
import com.quasavex.assistantphone.connect.adapter.NotifyAppsStatusAdapter;

public final class NotifyAppsAdapterListener implements NotifyAppsStatusAdapter.StatusListener {
    public final PushNotifySettingsActivity activity;

    public NotifyAppsAdapterListener(PushNotifySettingsActivity pushNotifySettingsActivity) {
        this.activity = pushNotifySettingsActivity;
    }

    /** Saves an app row's new switch state for the headset; the row's switch is restored on failure. */
    @Override
    public void onStatusChanged(Notify notify, Switch toggle, boolean checked) {
        RequestParams params = new RequestParams();
        params.addNotify(notify);
        NoticeAppManager.INSTANCE.uploadNoticeApp(activity, activity.serialNumber, params,
                new NotifySwitchCallback(activity, notify, toggle, checked));
    }
}
