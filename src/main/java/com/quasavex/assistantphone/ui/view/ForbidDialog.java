/*
 * Shows a single-button notice that calls an optional listener and then closes. The listener type
 * is this file's own no-argument OnClickListener, not View.OnClickListener, so the click handler
 * names View.OnClickListener in full.
 */
package com.quasavex.assistantphone.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class ForbidDialog extends BaseDialog {
    TextView tv_forbid;
    private OnClickListener listener;

    @Override
    protected int specifyLayout(Bundle savdInstanceState) {
        return R.layout.dialog_forbid;
    }

    @Override
    protected void findViewsById() {
        tv_forbid = (TextView) findViewById(R.id.tv_forbid);
    }

    @Override
    protected void initViews() {
        tv_forbid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs while the dialog is still showing, and dismiss follows even
                // when no listener was set.
                if (listener != null) {
                    listener.onClick();
                }
                dismiss();
            }
        });
    }

    public void setForbidClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Nested here, this name shadows the inherited View.OnClickListener reference inside the
     * class.
     */
    public interface OnClickListener {
        void onClick();
    }
}
