/*
 * Shows a bottom-sheet notice with a logo, title, tips and one confirm button, styled and worded
 * from the shared custom UI config, and reports show and click analytics events. show() adds at
 * most one instance under a fixed tag. onViewCreated reads enter_from, enter_method and
 * process_type from the arguments, binds the views, applies colors, text and button radius, then
 * logs the show event. Tapping the button and cancelling both log the same click event with those
 * three values, differing only in click_area; the button also dismisses the dialog.
 */
package com.bytedance.account.sdk.login.ui.half;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.entity.page.NotifyPageContent;
import com.bytedance.account.sdk.login.ui.half.base.BaseXAccountBottomDialog;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.quasavex.assistantphone.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AwemeNotifyDialog extends BaseXAccountBottomDialog {

    private AppCompatImageView mIvLogo;
    private TextView mTvTitle;
    private TextView mTvTips;
    private Button mBtnConfirm;

    /**
     * Analytics values copied from the arguments in onViewCreated; they stay null if no arguments
     * were given, and JSONObject.put then leaves the key out.
     */
    private String processType;
    private String enterFrom;
    private String enterMethod;

    private static final String TAG = "AwemeNotifyDialog";
    private static final String EVENT_PASSPORT_GROUP_LOGIN_POPUP_SHOW = "passport_group_login_popup_show";
    private static final String EVENT_PASSPORT_GROUP_LOGIN_POPUP_CLICK = "passport_group_login_popup_click";

    /**
     * Each config level may be absent, so any missing one leaves the layout's own colors. The
     * button background tint follows the primary color per enabled state.
     */
    private void coloringUi() {
        if (mCustomUiConfig == null) {
            return;
        }
        CommonConfig commonConfig = mCustomUiConfig.getCommonConfig();
        if (commonConfig == null) {
            return;
        }
        ColorPalette colorPalette = commonConfig.getColorPalette();
        if (colorPalette == null) {
            return;
        }
        if (mBtnConfirm != null) {
            CommonUtils.setDrawableEnableStateTintList(mBtnConfirm.getBackground(), colorPalette.getPrimaryColor());
        }
        if (mTvTitle != null) {
            mTvTitle.setTextColor(colorPalette.getMainTextColor());
        }
        if (mTvTips != null) {
            mTvTips.setTextColor(colorPalette.getSubTextColor());
        }
    }

    private void setCustomText() {
        // Reads mCustomUiConfig without a null check, unlike coloringUi, so this relies on the
        // config being present.
        NotifyPageContent notifyPageContent = mCustomUiConfig.getNotifyPageContent();
        if (notifyPageContent == null) {
            return;
        }

        if (mTvTitle != null) {
            String notifyTitle = notifyPageContent.getNotifyTitle();
            mTvTitle.setText(notifyTitle);
        }
        if (mTvTips != null) {
            String notifyTips = notifyPageContent.getNotifyTips();
            mTvTips.setText(notifyTips);
        }
        if (mBtnConfirm != null) {
            String notifyBtnLabel = notifyPageContent.getNotifyBtnLabel();
            mBtnConfirm.setText(notifyBtnLabel);
        }
        // The logo is swapped only when the configured drawable name resolves to a positive
        // resource id; otherwise the layout's default image stays.
        if (mIvLogo!= null){
            String notifyDrawableName = notifyPageContent.getNotifyDrawableName();
            int resourceIdentity = CommonUtils.getResourceIdentity(getContext(), notifyDrawableName, "drawable");
            if (resourceIdentity > 0){
                mIvLogo.setImageResource(resourceIdentity);
            }
        }
    }

    public static AwemeNotifyDialog show(FragmentManager fragmentManager, Bundle params) {
        // Reusing a fragment already added under TAG keeps the dialog from being stacked twice; a
        // reused instance keeps its old arguments and ignores the new params.
        Fragment dialogFragment = fragmentManager.findFragmentByTag(TAG);
        if (!(dialogFragment instanceof AwemeNotifyDialog)) {
            dialogFragment = new AwemeNotifyDialog();
            dialogFragment.setArguments(params);
        }

        if (!dialogFragment.isAdded()) {
            // commitAllowingStateLoss lets the add run even after the host saved its state, at the
            // price that the dialog may not be restored afterwards.
            fragmentManager.beginTransaction().add(dialogFragment, TAG).commitAllowingStateLoss();
        }
        return (AwemeNotifyDialog) dialogFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.account_x_fragment_dialog_aweme_notify;
    }

    /**
     * Cancelling (back key or outside touch) logs a click with click_area "area", so the button
     * tap can be told apart by its "button" value.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("click_area", "area");
            jsonObject.put("enter_from", enterFrom);
            jsonObject.put("enter_method", enterMethod);
            jsonObject.put("process_type", processType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MonitorUtils.onEvent(EVENT_PASSPORT_GROUP_LOGIN_POPUP_CLICK, jsonObject);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.enterFrom = bundle.getString("enter_from");
            this.enterMethod = bundle.getString("enter_method");
            this.processType = bundle.getString("process_type");
        }
        mIvLogo = view.findViewById(R.id.iv_notify_logo);
        mTvTitle = view.findViewById(R.id.tv_notify_title);
        mTvTips = view.findViewById(R.id.tv_notify_tips);
        mBtnConfirm = view.findViewById(R.id.btn_notify_confirm);

        // Logs the click before dismiss(); dismissing also triggers the base class's back press on
        // the host activity.
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("click_area", "button");
                    jsonObject.put("enter_from", enterFrom);
                    jsonObject.put("enter_method", enterMethod);
                    jsonObject.put("process_type", processType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MonitorUtils.onEvent(EVENT_PASSPORT_GROUP_LOGIN_POPUP_CLICK, jsonObject);
                dismiss();
            }
        });

        // Runs after the views are bound, since both helpers skip any view that is still null.
        // Text comes after coloring and does not change colors.
        coloringUi();
        setCustomText();
        CommonUtils.setDrawableRadius(mBtnConfirm,mBtnConfirm.getBackground(), getMainButtonRadius());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("enter_from", enterFrom);
            jsonObject.put("enter_method", enterMethod);
            jsonObject.put("process_type", processType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logged each time the view is created, so a recreated view reports another show.
        MonitorUtils.onEvent(EVENT_PASSPORT_GROUP_LOGIN_POPUP_SHOW, jsonObject);

    }
}
