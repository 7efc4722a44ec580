/*
 * Offers two sort choices: tapping the last-post row reports 0 and the last-comment row reports 1
 * to the listener set through setOnDialogClickListener. The click handlers call the listener
 * directly, so it must be set before the user taps.
 */
package com.quasavex.assistantphone.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class NewForumAreaDetailSortDialog extends BaseDialog {

    private OnDialogClickListener listener;
    TextView last_post;
    TextView last_comment;

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.new_forum_area_detail_sort_dialog_layout;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void findViewsById() {
        last_post = findViewById(R.id.last_post);
        last_comment = findViewById(R.id.last_comment);
    }

    @Override
    protected void initViews() {
        last_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(0);
            }
        });
        last_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(1);
            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen index, 0 or 1, as sent from initViews.
     */
    public interface OnDialogClickListener {
        void onClick(int position);
    }
}
