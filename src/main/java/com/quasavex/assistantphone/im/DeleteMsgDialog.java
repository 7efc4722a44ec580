/*
 * Asks the user to confirm deleting a message. Cancel just closes the dialog. Delete first passes
 * the clicked delete view to the listener set with setOnDeleteMsgListener, then closes the dialog.
 */
package com.quasavex.assistantphone.im;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class DeleteMsgDialog extends BaseDialog {

    private TextView tv_cancel;
    private TextView tv_delete;
    /**
     * A plain click listener, so the owner receives the delete button view instead of a dedicated
     * callback. When it is null, delete only closes the dialog.
     */
    private View.OnClickListener listener;

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.dialog_delete_msg;
    }

    @Override
    protected void findViewsById() {
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initViews() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Called before dismiss, so the owner acts while the dialog is still showing.
                    listener.onClick(v);
                }
                dismiss();
            }
        });

    }

    public void setOnDeleteMsgListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
