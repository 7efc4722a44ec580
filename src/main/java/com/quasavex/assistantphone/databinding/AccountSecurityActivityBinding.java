package com.quasavex.assistantphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.SettingItemText;

/**
 * Binding for the account security screen. Only four of the constructor's views are kept as
 * fields.
 */
public final class AccountSecurityActivityBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout settingContentLayout;
    @NonNull
    public final SettingItemText settingItemText;
    @NonNull
    public final TextView title;

    /**
     * The three SettingItemText arguments, the ImageView and the RelativeLayout are accepted but
     * not stored. Only the first SettingItemText becomes settingItemText.
     */
    public AccountSecurityActivityBinding(@NonNull FrameLayout frameLayout, @NonNull SettingItemText settingItemText, @NonNull SettingItemText settingItemText2, @NonNull SettingItemText settingItemText3, @NonNull ImageView imageView, @NonNull FrameLayout frameLayout2, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView) {
        this.rootView = frameLayout;
        this.settingItemText = settingItemText;
        this.settingContentLayout = frameLayout2;
        this.title = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
