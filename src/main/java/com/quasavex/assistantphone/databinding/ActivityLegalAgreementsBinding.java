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
 * Binding for the legal agreements screen, with one SettingItemText per policy entry.
 */
public final class ActivityLegalAgreementsBinding implements ViewBinding {
    @NonNull
    public final ImageView arrowImg;
    @NonNull
    public final SettingItemText childrenPolicySetItem;

    @NonNull
    public final TextView copyrightTv;

    @NonNull
    public final SettingItemText permissionSetItem;

    @NonNull
    public final SettingItemText privacyPolicySetItem;
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SettingItemText thirdPartySetItem;

    @NonNull
    public final SettingItemText userAgreementSetItem;
    @NonNull
    public final TextView versionTv;

    public ActivityLegalAgreementsBinding(@NonNull FrameLayout frameLayout, @NonNull SettingItemText settingItemText, @NonNull SettingItemText settingItemText2, @NonNull SettingItemText settingItemText3, @NonNull SettingItemText settingItemText4, @NonNull SettingItemText settingItemText5, @NonNull ImageView imageView, @NonNull TextView textView6, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView7) {
        this.rootView = frameLayout;
        this.userAgreementSetItem = settingItemText;
        this.privacyPolicySetItem = settingItemText2;
        this.childrenPolicySetItem = settingItemText3;
        this.thirdPartySetItem = settingItemText4;
        this.permissionSetItem = settingItemText5;
        this.arrowImg = imageView;
        this.versionTv = textView6;
        this.copyrightTv = textView7;
    }

    /**
     * Returns the FrameLayout passed first to the constructor.
     */
    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
