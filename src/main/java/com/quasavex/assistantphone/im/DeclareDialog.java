/*
 * Shows an announcement text with an optional link in a dialog. The owner registers an
 * OnDialogShowListener. onResume calls setViewData so the owner can fill the views through
 * setTextView and setLinkText once they are bound. Each way of closing reports onDismiss. Tapping
 * the link opens WebActivity with the link's URL and closes the dialog.
 */
package com.quasavex.assistantphone.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.ui.WebActivity;
import com.quasavex.assistantphone.base.BaseDialog;

public class DeclareDialog extends BaseDialog {
    private TextView tv_content;
    private TextView tv_close;
    private TextView tv_link_name;
    /**
     * The single owner callback. When it is null, fill-in and close events are not reported.
     */
    private OnDialogShowListener listener;

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.dialog_declare;
    }

    @Override
    protected void findViewsById() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_link_name = (TextView) findViewById(R.id.tv_link_name);
    }

    @Override
    protected void initViews() {
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeclareDialog.this.dismiss();
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views are bound by now, so content set from setViewData is not dropped by the null
        // guards.
        if (listener != null) {
            listener.setViewData();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void setTextView(String content) {
        // Calls made before findViewsById has run are silently ignored, which is why content is
        // pushed from setViewData.
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

    public void setLinkText(String linkName, String linkUrl) {
        if (tv_link_name != null) {
            tv_link_name.setText(linkName);
            tv_link_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", linkUrl);
                    startActivity(intent);
                    // This path closes through dismissAllowingStateLoss rather than the dismiss
                    // override above, so the listener is notified directly below.
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });
        }

    }

    public interface OnDialogShowListener {
        void setViewData();

        void onDismiss();
    }

    public void setOnDialogShowListener(OnDialogShowListener listener) {
        this.listener = listener;
    }
}
