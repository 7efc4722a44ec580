/*
 * Base for bottom-sheet dialog fragments. It loads the current custom UI config in onCreate,
 * inflates the subclass's layout once and keeps that view, and presses back on the host activity
 * whenever the dialog is dismissed, so closing the sheet also leaves the page behind it.
 */
package com.bytedance.account.sdk.login.ui.half.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quasavex.assistantphone.R;

public abstract class BaseXAccountBottomDialog extends BottomSheetDialogFragment {
    private View mContentView;
    /**
     * Set in onCreate, so subclasses can rely on it only from onCreateView onward.
     */
    public UiConfigEntity mCustomUiConfig;
    /**
     * -1 means unset. For example, a notify page radius of 8 returns 8; a missing page or a radius
     * of -1 falls back to the common config's radius.
     */
    public  float getMainButtonRadius(){
        float buttonRadius = -1F;
        PageContent notifyPageContent = mCustomUiConfig.getNotifyPageContent();
        if (notifyPageContent != null){
            buttonRadius = notifyPageContent.getButtonRadius();
        }
        if (buttonRadius == -1F){
             buttonRadius = mCustomUiConfig.getCommonConfig().getButtonRadius();
        }
        return buttonRadius;
    }
    public abstract int getLayout();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCustomUiConfig = InitParams.getCurrentParams().getCustomUiConfig();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(this.getContext(), R.style.account_x_half_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call and returns the same view later, without attaching it to
        // the container.
        if (mContentView == null) {
            mContentView = inflater.inflate(getLayout(), container, false);
        }
        return mContentView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        ComponentActivity activity = getActivity();
        if (activity != null) {
            // Back press on every dismiss, including a cancel, so the host page closes together
            // with the sheet.
            activity.onBackPressed();
        }
    }

}
