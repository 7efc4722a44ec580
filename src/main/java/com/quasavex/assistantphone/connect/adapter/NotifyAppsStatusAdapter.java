package com.quasavex.assistantphone.connect.adapter;

import android.widget.Switch;

import androidx.annotation.Nullable;

import com.bytedance.pvr.notification.db.Notify;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavex.assistantphone.R;

import java.util.List;

/**
 * The other apps whose notifications may go to the headset, one switch each; a switch turned by
 * the user is handed to the listener, which saves the new state.
 */
public class NotifyAppsStatusAdapter extends BaseQuickAdapter<Notify, BaseViewHolder> {

    public interface StatusListener {
        void onStatusChanged(Notify notify, Switch toggle, boolean checked);
    }

    public StatusListener listener;

    public NotifyAppsStatusAdapter(@Nullable List<Notify> data) {
        super(R.layout.connect_item_notify_app_status, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notify item) {
        helper.setText(R.id.notify_app_name, item.getAppName());
        SimpleDraweeView icon = helper.getView(R.id.notify_app_icon);
        if (item.getIcon() != null) {
            icon.setImageURI(item.getIcon());
        }
        Switch toggle = helper.getView(R.id.notify_app_switch);
        toggle.setOnClickListener(null);
        toggle.setChecked(item.isSwitchOn());
        toggle.setOnClickListener(v -> {
            boolean checked = toggle.isChecked();
            item.setState(checked ? 2 : 1);
            if (listener != null) {
                toggle.setClickable(false);
                listener.onStatusChanged(item, toggle, checked);
            }
        });
    }
}
