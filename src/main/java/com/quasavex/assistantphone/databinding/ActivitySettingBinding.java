/*
 * Holds the settings screen's views and is filled only through its constructor, since it has no
 * inflate or bind method. The constructor takes sixteen views and keeps ten. The first four
 * SettingItemText arguments, the ImageView and the RelativeLayout are dropped.
 */
package com.quasavex.assistantphone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.SettingItemText;

public final class ActivitySettingBinding implements ViewBinding {
    @NonNull
    public final Button logoutView;
    @NonNull
    public final LinearLayout rlLoginDeviceManagement;
    @NonNull
    public final FrameLayout rlLogisticsManagement;

    @NonNull
    public final SettingItemText rlyCleanCache;

    @NonNull
    public final Switch rlyNotification;

    @NonNull
    public final SettingItemText rlyUpdateVersion;
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView tvSetAddressBook;

    @NonNull
    public final TextView tvSetAppInfo;

    @NonNull
    public final TextView tvSetLim;

    /**
     * Position decides each field. Argument 2 becomes rlLoginDeviceManagement, 8 becomes
     * rlLogisticsManagement, 9 logoutView, 10 rlyCleanCache, 11 rlyUpdateVersion and 12
     * rlyNotification. Arguments 14 to 16 become tvSetAddressBook, tvSetAppInfo and tvSetLim.
     * Swapping arguments of the same type still compiles but binds the wrong rows.
     */
    public ActivitySettingBinding(@NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout, @NonNull SettingItemText settingItemText, @NonNull SettingItemText settingItemText2, @NonNull SettingItemText settingItemText3, @NonNull ImageView imageView, @NonNull SettingItemText settingItemText4, @NonNull FrameLayout frameLayout2, @NonNull Button button, @NonNull SettingItemText settingItemText5, @NonNull SettingItemText settingItemText6, @NonNull Switch notificationSwitch, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = frameLayout;
        this.rlLoginDeviceManagement = linearLayout;
        this.rlLogisticsManagement = frameLayout2;
        this.logoutView = button;
        this.rlyCleanCache = settingItemText5;
        this.rlyUpdateVersion = settingItemText6;
        this.rlyNotification = notificationSwitch;
        this.tvSetAddressBook = textView;
        this.tvSetAppInfo = textView2;
        this.tvSetLim = textView3;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
