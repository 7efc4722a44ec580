/*
 * Binds the push-notification settings layout, connect_activity_push_notify_settings. inflate
 * inflates it unattached, finds eleven views by id under the root and passes them with the root to
 * the constructor. The constructor keeps only the root, the action bar, the divider and the scroll
 * view as final fields. getRoot returns the root.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistant.ui.widget.SwitchSettingItem;
import com.quasavex.assistantphone.R;

public final class ConnectActivityPushNotifySettingsBinding implements ViewBinding {

    @NonNull
    public final CommonActionbar commonActionbar;

    @NonNull
    public final View divider;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * After the root, arguments follow the id order in inflate. The four SwitchSettingItem
     * arguments arrive as notify_switch_all, notify_switch_app, notify_switch_sms and
     * notify_switch_phone, in that order, and all four are taken but not stored.
     */
    public ConnectActivityPushNotifySettingsBinding(@NonNull RelativeLayout relativeLayout, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull LinearLayoutCompat linearLayoutCompat2, @NonNull CommonActionbar commonActionbar, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull SwitchSettingItem switchSettingItem, @NonNull SwitchSettingItem switchSettingItem2, @NonNull SwitchSettingItem switchSettingItem3, @NonNull SwitchSettingItem switchSettingItem4, @NonNull CardView cardView, @NonNull NestedScrollView nestedScrollView) {
        this.rootLayout = relativeLayout;
        this.commonActionbar = commonActionbar;
        this.divider = view;
        this.scrollView = nestedScrollView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ConnectActivityPushNotifySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.connect_activity_push_notify_settings, null, false);
        // pull_to_refresh_scrollview is the last lookup and becomes scrollView. A layout whose
        // root is not a RelativeLayout makes the cast throw ClassCastException before any lookup
        // runs.
        return new ConnectActivityPushNotifySettingsBinding((RelativeLayout) root,
                root.findViewById(R.id.all_settings_gone_tips), root.findViewById(R.id.all_settings_root),
                root.findViewById(R.id.common_actionbar), root.findViewById(R.id.divider),
                root.findViewById(R.id.notify_apps_rv), root.findViewById(R.id.notify_switch_all),
                root.findViewById(R.id.notify_switch_app), root.findViewById(R.id.notify_switch_sms),
                root.findViewById(R.id.notify_switch_phone), root.findViewById(R.id.other_app_settings),
                root.findViewById(R.id.pull_to_refresh_scrollview));
    }
}
