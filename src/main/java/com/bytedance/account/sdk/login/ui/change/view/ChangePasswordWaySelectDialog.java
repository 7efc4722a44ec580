/*
 * Shows a modal choice of mobile or email for changing the password, plus a cancel option, and
 * reports the pick through OnSelectListener. Each option click first dismisses the dialog, then
 * calls the matching listener method, or nothing when no listener is set. Colors come from a
 * UiConfigEntity read in onCreate. show sizes the window to 73% of the screen width.
 */
package com.bytedance.account.sdk.login.ui.change.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.quasavex.assistantphone.R;

public class ChangePasswordWaySelectDialog extends Dialog implements View.OnClickListener {
    private OnSelectListener mSelectListener;
    private UiConfigEntity mUiConfigEntity;
    private final DebouncingOnClickListener debouncingOnClickListener = new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            // Dismissal comes before the null check, so the dialog closes even when no listener is
            // attached.
            dismiss();
            if (mSelectListener == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.tv_mobile) {
                mSelectListener.onSelectMobile();
            } else if (id == R.id.tv_email) {
                mSelectListener.onSelectEmail();
            } else if (id == R.id.tv_cancel) {
                mSelectListener.onCancel();
            }
        }
    };

    /**
     * Applies the dialog style and takes the listener; the other constructors leave the listener
     * unset until setSelectListener is called.
     */
    public ChangePasswordWaySelectDialog(@NonNull Context context, OnSelectListener listener) {
        super(context, R.style.account_x_more_login_dialog_style);
        mSelectListener = listener;
    }

    public ChangePasswordWaySelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ChangePasswordWaySelectDialog(@NonNull Context context, boolean cancelable,
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mDialogView = LayoutInflater.from(getContext()).inflate(R.layout.account_x_dialog_change_password_way, null);

        TextView tvTitle = mDialogView.findViewById(R.id.tv_title);
        TextView tvContent = mDialogView.findViewById(R.id.tv_message);
        View divider = mDialogView.findViewById(R.id.divider);
        View divider2 = mDialogView.findViewById(R.id.divider2);
        View divider3 = mDialogView.findViewById(R.id.divider3);
        TextView mobile = mDialogView.findViewById(R.id.tv_mobile);
        TextView email = mDialogView.findViewById(R.id.tv_email);
        TextView cancel = mDialogView.findViewById(R.id.tv_cancel);

        mobile.setOnClickListener(this);
        email.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Any missing level of the config leaves the layout's own colors in place.
        if (mUiConfigEntity != null) {
            CommonConfig commonConfig = mUiConfigEntity.getCommonConfig();
            if (commonConfig != null) {
                ColorPalette palette = commonConfig.getColorPalette();
                if (palette != null) {
                    tvTitle.setTextColor(palette.getMainTextColor());
                    tvContent.setTextColor(palette.getMainTextColor());
                    mobile.setTextColor(palette.getPrimaryColor());
                    email.setTextColor(palette.getPrimaryColor());
                    cancel.setTextColor(palette.getMainTextColor());
                    divider.setBackgroundColor(palette.getBorderColor());
                    divider2.setBackgroundColor(palette.getBorderColor());
                    divider3.setBackgroundColor(palette.getBorderColor());
                }
            }

        }

        setContentView(mDialogView);
    }

    /**
     * Affects colors only when called before the dialog is first created, because onCreate is the
     * only place the config is read.
     */
    public void setUiConfigEntity(UiConfigEntity uiConfigEntity) {
        mUiConfigEntity = uiConfigEntity;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // Sized after super.show because the window layout is set only once the dialog is
            // shown. For example, a 1080-pixel-wide screen gives 788 pixels, since the cast drops
            // the .4 of 788.4.
            window.setLayout((int) (CommonUtils.getScreenWidth(getContext()) * 0.73d), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        debouncingOnClickListener.onClick(v);
    }

    public void setSelectListener(OnSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    public interface OnSelectListener {
        void onSelectMobile();
        void onSelectEmail();
        void onCancel();
    }
}
