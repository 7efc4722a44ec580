package com.quasavex.assistantphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.SettingItemText;
import com.quasavex.assistantphone.R;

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

    /**
     * These seven fields are set only by the private constructor. The rows are typed View, so
     * callers cast them. Each field is null when the public constructor made the binding, or when
     * its id is absent from the layout.
     */
    public final View itemUserServiceTerms;
    public final View itemBusinessLicense;
    public final View itemTeleBusinessLicense;
    public final View itemSystemPermissions;
    public final View itemOpenSourceComponentsDesc;
    public final ImageView ivBack;
    public final TextView settingsTxtIcp;

    /**
     * The RelativeLayout argument is accepted but not stored. Arguments bind by position: the
     * first SettingItemText becomes userAgreementSetItem and the fifth becomes permissionSetItem.
     */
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
        this.itemUserServiceTerms = null;
        this.itemBusinessLicense = null;
        this.itemTeleBusinessLicense = null;
        this.itemSystemPermissions = null;
        this.itemOpenSourceComponentsDesc = null;
        this.ivBack = null;
        this.settingsTxtIcp = null;
    }

    /**
     * Sets the eight row, image and text fields of the public constructor to null, so code reached
     * through inflate must read only rootView and the seven looked-up fields.
     */
    private ActivityLegalAgreementsBinding(@NonNull FrameLayout root) {
        this.rootView = root;
        this.userAgreementSetItem = null;
        this.privacyPolicySetItem = null;
        this.childrenPolicySetItem = null;
        this.thirdPartySetItem = null;
        this.permissionSetItem = null;
        this.arrowImg = null;
        this.versionTv = null;
        this.copyrightTv = null;
        this.itemUserServiceTerms = root.findViewById(R.id.item_user_service_terms);
        this.itemBusinessLicense = root.findViewById(R.id.item_business_license);
        this.itemTeleBusinessLicense = root.findViewById(R.id.item_tele_business_license);
        this.itemSystemPermissions = root.findViewById(R.id.item_system_permissions);
        this.itemOpenSourceComponentsDesc = root.findViewById(R.id.item_open_source_components_desc);
        this.ivBack = root.findViewById(R.id.iv_back);
        this.settingsTxtIcp = root.findViewById(R.id.settings_txt_icp);
    }

    /** Inflates activity_legal_agreements (the rows the legal page binds). */
    @NonNull
    public static ActivityLegalAgreementsBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout root must be a FrameLayout, or the cast throws a ClassCastException.
        return new ActivityLegalAgreementsBinding((FrameLayout) inflater.inflate(R.layout.activity_legal_agreements, null, false));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
