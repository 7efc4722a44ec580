/*
 * Shows five preset complaint reasons and a cancel option, and reports the user's choice to one
 * registered listener. Once the layout is inflated, the six text views are looked up and each gets
 * a click handler. Tapping a reason passes that view's trimmed label text to
 * MyOnClickListener.reason, and tapping cancel calls MyOnClickListener.cancel. setOnClickListener
 * must be called before the first tap, because every handler dereferences the listener field.
 */
package com.quasavex.assistantphone.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class ArticleComplainReasonSelectDialog extends BaseDialog {

    private TextView reason_1;
    private TextView reason_2;
    private TextView reason_3;
    private TextView reason_4;
    private TextView reason_5;
    private TextView cancel;
    /**
     * This is the single receiver for all six taps. The handlers read this field at click time, so
     * replacing it takes effect on the next click.
     */
    private MyOnClickListener listener;

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.article_complain_reason_select_dialog;
    }

    @Override
    protected void findViewsById() {
        reason_1 = (TextView) findViewById(R.id.reason_1);
        reason_2 = (TextView) findViewById(R.id.reason_2);
        reason_3 = (TextView) findViewById(R.id.reason_3);
        reason_4 = (TextView) findViewById(R.id.reason_4);
        reason_5 = (TextView) findViewById(R.id.reason_5);
        cancel = (TextView) findViewById(R.id.cancel);
    }

    @Override
    protected void initViews() {
        reason_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported value is the label text from the layout, trimmed, so it follows
                // whatever the layout puts in reason_1. The other four handlers do the same for
                // their own views.
                listener.reason(reason_1.getText().toString().trim());

            }
        });
        reason_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.reason(reason_2.getText().toString().trim());

            }
        });
        reason_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.reason(reason_3.getText().toString().trim());

            }
        });
        reason_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.reason(reason_4.getText().toString().trim());

            }
        });
        reason_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.reason(reason_5.getText().toString().trim());

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancel();

            }
        });

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    public void setOnClickListener(MyOnClickListener listener) {
        this.listener = listener;
    }

    public interface MyOnClickListener {

        void reason(String reason);

        void cancel();

    }


}
