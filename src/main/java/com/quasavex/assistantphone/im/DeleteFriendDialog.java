/*
 * Asks the user to confirm deleting a friend. The owner sets an OnDeleteFriendListener. It
 * receives onSetView from onResume so it can fill the tip through setTipText, and onDelete when
 * the delete button is pressed. Both buttons close the dialog.
 */
package com.quasavex.assistantphone.im;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class DeleteFriendDialog extends BaseDialog {

    private TextView tv_tip;
    private TextView tv_cancel;
    private TextView tv_delete;
    private OnDeleteFriendListener listener;

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.dialog_delete_friend;
    }

    @Override
    protected void findViewsById() {
        tv_tip = (TextView) findViewById(R.id.tv_tip);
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
                // The listener runs before the dialog closes. With no listener set, the button
                // only closes the dialog.
                if (listener != null) {
                    listener.onDelete();
                }
                dismiss();
            }
        });

    }

    public void setOnDeleteFriendListener(OnDeleteFriendListener listener) {
        this.listener = listener;
    }

    public void setTipText(String tip) {
        // Ignored until findViewsById has bound the tip view, so callers set the tip from
        // onSetView.
        if (tv_tip != null) {
            tv_tip.setText(tip);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            listener.onSetView();
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * onSetView is called on every onResume, so it can run more than once for one dialog.
     */
    public interface OnDeleteFriendListener {
        void onDelete();

        void onSetView();
    }
}
