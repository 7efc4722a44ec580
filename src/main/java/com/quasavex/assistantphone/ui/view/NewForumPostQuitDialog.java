/*
 * Shows three choices and reports the tapped one to MyOnClickListener by index: quit gives 0,
 * continue editing gives 1 and save content gives 2. The handlers call the listener directly, so
 * setOnClickListener must come before any tap.
 */
package com.quasavex.assistantphone.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class NewForumPostQuitDialog extends BaseDialog {
    private TextView quit;
    private TextView continue_edit;
    private MyOnClickListener listener;
    private TextView save_content;

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.new_forum_post_quit_dialog;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void findViewsById() {
        quit = findViewById(R.id.quit);
        continue_edit = findViewById(R.id.continue_edit);
        save_content = findViewById(R.id.save_content);
    }

    @Override
    protected void initViews() {
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(0);
            }
        });
        continue_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(1);
            }
        });
        save_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(2);
            }
        });
    }

    public void setOnClickListener(MyOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The index tells the caller which button was tapped. None of these taps dismisses the dialog,
     * so closing it is up to the caller.
     */
    public interface MyOnClickListener {
        void onClick(int i);
    }
}
