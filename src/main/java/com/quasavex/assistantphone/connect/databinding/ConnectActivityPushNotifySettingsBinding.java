package com.quasavex.assistantphone.connect.databinding;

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

/**
 * Keeps four of the twelve views it is built with: the root, the action bar, the divider and the
 * scroll view.
 */
public final class ConnectActivityPushNotifySettingsBinding implements ViewBinding {

    @NonNull
    public final CommonActionbar actionbar;

    @NonNull
    public final View divider;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Matching is positional. The root is the first argument, the action bar the fourth, the
     * divider the fifth and the scroll view the last. Inserting or reordering arguments moves
     * these indices.
     */
    public ConnectActivityPushNotifySettingsBinding(@NonNull RelativeLayout relativeLayout, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull LinearLayoutCompat linearLayoutCompat2, @NonNull CommonActionbar commonActionbar, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull SwitchSettingItem switchSettingItem, @NonNull SwitchSettingItem switchSettingItem2, @NonNull SwitchSettingItem switchSettingItem3, @NonNull SwitchSettingItem switchSettingItem4, @NonNull CardView cardView, @NonNull NestedScrollView nestedScrollView) {
        this.rootLayout = relativeLayout;
        this.actionbar = commonActionbar;
        this.divider = view;
        this.scrollView = nestedScrollView;
    }

    /**
     * Returns the RelativeLayout given as the first constructor argument.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
