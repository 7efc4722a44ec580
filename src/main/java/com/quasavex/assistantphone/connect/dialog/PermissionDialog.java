/*
 * Permission prompt with a tip line, a cancel button and a next button. Its listener is optional
 * and null-checked at every use. Views are bound in findViewsById, so setTip only works after that
 * has run. Each resume of the dialog is forwarded to the listener's onResume.
 */
package com.quasavex.assistantphone.connect.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistant.ui.widget.BaseDialog;
import com.quasavex.assistantphone.R;

import java.util.Objects;

/**
 * Cancel dismisses; next hands on to the listener (goSetting), then dismisses. DEFAULT_FLAG is always 0.
 */
public class PermissionDialog extends BaseDialog {

    public TextView tipView;
    public TextView cancelView;
    public TextView nextView;
    /**
     * Optional and set through setOnDialogClickListener. It may be replaced or cleared at any
     * time, since every use checks for null.
     */
    private OnDialogClickListener listener;
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public int specifyLayout(Bundle savedInstanceState) {
        return R.layout.dialog_permission;
    }

    @Override
    public void findViewsById() {
        // Until this runs, tipView is null and setTip throws NullPointerException.
        this.tipView = (TextView) findViewById(R.id.tv_tip);
        this.nextView = (TextView) findViewById(R.id.tv_next);
        this.cancelView = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    public void initViews() {
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        this.nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Objects.requireNonNull(PermissionDialog.this);
                if (listener != null) {
                    // goSetting runs before the dismiss, so the listener sees the dialog still
                    // attached.
                    listener.goSetting();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            // Forwarded on every resume, for example when the user comes back to the dialog from
            // another screen.
            listener.onResume();
        }
    }

    public void setTip(String tip) {
        // Needs findViewsById to have run first. A null tip goes straight to TextView.setText.
        tipView.setText(tip);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {
        void onResume();

        void goSetting();
    }
}
