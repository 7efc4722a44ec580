/*
 * Shows an error message picked by messageType, which is set before showing. 0 asks the user to
 * complete the fields marked red, 1 asks for a complaint reason, and any other value keeps the
 * layout's own text. bindActivity must be called before the no-argument show, which hands that
 * activity to the inherited show. Tapping the item layout dismisses the dialog.
 */
package com.quasavex.assistantphone.ui.view;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class NewForumPostErrorDialog extends BaseDialog {
    /**
     * Defaults to 0, so the fill-in-red-fields message shows unless another type is set.
     */
    private int messageType;
    private TextView error_message;
    private FragmentActivity mActivity;

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.new_forum_post_error_dialog;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void findViewsById() {
        findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        error_message = findViewById(R.id.error_message);
    }

    @Override
    protected void initViews() {
        if (messageType == 0) {
            error_message.setText("请补充标红内容");
        } else if (messageType == 1) {
            error_message.setText("请选择投诉理由");
        }
    }


    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void bindActivity(FragmentActivity activity) {
        this.mActivity = activity;
    }

    public void show() {
        show(mActivity);
    }
}
