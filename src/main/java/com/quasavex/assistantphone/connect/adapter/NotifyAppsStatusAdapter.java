package com.quasavex.assistantphone.connect.adapter;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.bytedance.pvr.notification.db.Notify;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistant.ui.widget.SwitchSettingItem;
import com.quasavex.assistantphone.R;

import java.util.List;

import app.notify.settings.NotifySwitchClickListener;

/**
 * The other apps whose notifications may go to the headset, one switch row each; a switch turned
 * by the user is saved by NotifySwitchClickListener through the page the listener holds.
 */
public class NotifyAppsStatusAdapter extends BaseQuickAdapter<Notify, BaseViewHolder> {

    /** The page holding the list (NotifyAppsAdapterListener). */
    public interface StatusListener {
    }

    public StatusListener listener;

    public NotifyAppsStatusAdapter(@Nullable List<Notify> data) {
        super(R.layout.connect_item_notify_app_status, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notify item) {
        SwitchSettingItem row = helper.getView(R.id.notify_app_item);
        row.getTitleText().setText(item.getAppName());
        if (item.getIcon() != null) {
            row.mIconImageRoot.setVisibility(View.VISIBLE);
            row.getIcon().setVisibility(View.VISIBLE);
            row.getIcon().setImageURI(item.getIcon());
        }
        Switch toggle = row.getSwitch();
        toggle.setOnClickListener(null);
        toggle.setChecked(item.isSwitchOn());
        toggle.setOnClickListener(new NotifySwitchClickListener(this, helper, item, row));
    }
}
