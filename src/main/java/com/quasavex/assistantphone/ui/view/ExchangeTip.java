/*
 * Shows a one-button notice whose text setTip can replace; the OK button only closes the dialog.
 * Its listener gets a single callback, onResume, posted 50 ms after each resume.
 */
package com.quasavex.assistantphone.ui.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class ExchangeTip extends BaseDialog {

    private OnDialogClickListener listener;
    private TextView tv_tip;
    private TextView tv_ok;

    @Override
    protected int specifyLayout(Bundle savdInstanceState) {
        return R.layout.dialog_exchange_tip;
    }

    @Override
    protected void findViewsById() {
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    protected void initViews() {
        // OK dismisses without telling the listener, so closing the notice reports nothing back.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delay moves the listener's onResume call until after the resume pass, on the
        // resuming thread's looper.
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
        // A call made before tv_tip is bound is dropped, and a null or empty tip keeps the
        // layout's text.
        if (tv_tip != null && !TextUtils.isEmpty(tip)) {
            tv_tip.setText(tip);
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    public interface OnDialogClickListener {
        void onResume();
    }
}
