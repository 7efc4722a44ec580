/*
 * Asks the user to confirm or cancel, showing an optional tip, and reports the choice through
 * OnDialogClickListener. Both buttons call the listener first and then close the dialog.
 * ExchangeDialog2 reuses this listener interface, so any change to it affects both dialogs.
 */
package com.quasavex.assistantphone.ui.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class ExchangeDialog1 extends BaseDialog {

    private TextView tv_tip;
    private TextView tv_go;
    private TextView tv_cancel;
    private OnDialogClickListener listener;

    @Override
    protected int specifyLayout(Bundle savdInstanceState) {
        return R.layout.dialog_exchange1;
    }

    @Override
    protected void findViewsById() {
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_go = (TextView) findViewById(R.id.tv_go);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initViews() {
        // Confirm and cancel run the same way: the listener is called while the dialog is still
        // showing, and dismiss follows even when no listener is set.
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.confirm();
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener's onResume arrives 50 ms after the dialog resumes, posted on the resuming
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResume();
                }
            }
        }, 50);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void setTip(String tip) {
        // The tip shows only once findViewsById has bound tv_tip; an earlier call is dropped, and
        // a null or empty tip leaves the layout's text unchanged.
        if (tv_tip != null && !TextUtils.isEmpty(tip)) {
            tv_tip.setText(tip);
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * confirm and cancel each come from one button, and onResume comes from the delayed post in
     * onResume.
     */
    public interface OnDialogClickListener {
        void confirm();

        void cancel();

        void onResume();
    }
}
