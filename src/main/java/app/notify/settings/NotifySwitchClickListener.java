/*
 * Handles a tap on a per-app notification switch. It locks the switch, writes the switch's checked
 * state into the Notify entry, and uploads that single entry for the activity's serial number.
 * NotifySwitchCallback receives the activity, the entry, the switch and the checked value to
 * handle the result. The tap does nothing when the adapter has no listener.
 */
package app.notify.settings;

import android.view.View;
import android.widget.Switch;

import com.bytedance.pvr.notification.db.Notify;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistant.ui.widget.SwitchSettingItem;
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;
import com.quasavex.assistantphone.connect.adapter.NotifyAppsStatusAdapter;

import app.connect.NotifyAppsAdapterListener;
import app.connect.NotifySwitchCallback;
import app.download.task.RequestParams;
import app.notify.connect.NoticeAppManager;

public class NotifySwitchClickListener implements View.OnClickListener {

    public final NotifyAppsStatusAdapter adapter;
    public final BaseViewHolder holder;
    public final Notify notify;
    public final SwitchSettingItem item;

    public NotifySwitchClickListener(NotifyAppsStatusAdapter adapter, BaseViewHolder holder,
                                     Notify notify, SwitchSettingItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.notify = notify;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NotifyAppsStatusAdapter.StatusListener listener = adapter.listener;
        // With no listener there is no activity to upload through, so the tap is ignored and the
        // switch stays clickable.
        if (listener == null) {
            return;
        }

        holder.getAdapterPosition();
        Notify info = this.notify;
        Switch target = item.getSwitch();
        // The listener must be a NotifyAppsAdapterListener; any other StatusListener makes this
        // cast throw ClassCastException.
        PushNotifySettingsActivity activity = ((NotifyAppsAdapterListener) listener).activity;
        // Block further toggles until the request finishes
        target.setClickable(false);
        // The switch is read after the tap has toggled it, so checked maps to state 2 and
        // unchecked to state 1. That same Notify object is both sent and passed to the callback.
        boolean checked = target.isChecked();
        info.setState(checked ? 2 : 1);
        RequestParams params = new RequestParams();
        params.addNotify(info);
        // The callback receives the switch along with the checked value, and this method never
        // makes the switch clickable again itself.
        NoticeAppManager.INSTANCE.uploadNoticeApp(activity, activity.serialNumber, params,
                new NotifySwitchCallback(activity, info, target, checked));
    }
}
