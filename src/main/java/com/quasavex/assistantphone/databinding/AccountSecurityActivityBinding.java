/*
 * Binding for the account_security_activity layout, built by inflate. inflate looks up eight views
 * and passes them to the constructor, which keeps only the root, the first settings row, the
 * content frame and the title; the change-password, delete-account, back-icon and title-bar views
 * are found but not stored. itemBindPhone is filled after construction from the same id as
 * settingItemText, so both fields point at one view.
 */
package com.quasavex.assistantphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

import com.quasavex.assistant.ui.widget.SettingItemText;

public final class AccountSecurityActivityBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout settingContentLayout;
    @NonNull
    public final SettingItemText settingItemText;
    @NonNull
    public final TextView title;
    /** The bound phone number's row (layout account_security_activity). */
    public SettingItemText itemBindPhone;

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

    @NonNull
    public static AccountSecurityActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, so the caller must place
        // getRoot itself, for instance through setContentView. The root must be a FrameLayout, or
        // the cast fails.
        View view = inflater.inflate(R.layout.account_security_activity, null, false);
        AccountSecurityActivityBinding binding = new AccountSecurityActivityBinding((FrameLayout) view,
                view.findViewById(R.id.item_bind_phone), view.findViewById(R.id.item_change_password),
                view.findViewById(R.id.item_delete_account), view.findViewById(R.id.iv_back),
                view.findViewById(R.id.setting_content_layout), view.findViewById(R.id.title_bar),
                view.findViewById(R.id.title));
        binding.itemBindPhone = view.findViewById(R.id.item_bind_phone);
        return binding;
    }
}
