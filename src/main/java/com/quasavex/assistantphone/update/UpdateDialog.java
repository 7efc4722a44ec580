/*
 * Update prompt showing the new version, package size and description, with wait and update
 * buttons that call a listener. The listener also supplies the content: setViewData is called on
 * each resume so it can fill the views through the public setters. A forced update hides the wait
 * button.
 */
package com.quasavex.assistantphone.update;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class UpdateDialog extends BaseDialog {

    private TextView tv_update_version;
    private TextView tv_update_size;
    private TextView tv_update_content;
    private TextView tv_wait;
    private TextView tv_update;
    private OnUpdateDialogClickListener listener;

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.dialog_update;
    }

    @Override
    protected void findViewsById() {
        tv_update_version = findViewById(R.id.tv_update_version);
        tv_update_size = findViewById(R.id.tv_update_size);
        tv_update_content = findViewById(R.id.tv_update_content);
        tv_wait = findViewById(R.id.tv_wait);
        tv_update = findViewById(R.id.tv_update);
    }

    @Override
    protected void initViews() {
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onUpdate();
                }
            }
        });
        // Wait notifies the listener and then dismisses. Update only notifies, so the dialog stays
        // open unless the listener closes it.
        tv_wait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWait();
                }
                dismiss();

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
        // Runs on every resume, so the listener can refresh the views each time the dialog comes
        // back; with no listener set, nothing is filled in.
        if (listener != null) {
            listener.setViewData();
        }
    }

    /**
     * Each setter skips views not yet found, so calls before findViewsById have no effect.
     * Example: versionName 2.1 appears as 新的版本：2.1.
     */
    public void setTextView(String versionName, String fileSize, String description) {
        if (tv_update_version != null) {
            tv_update_version.setText(String.format("新的版本：%s", versionName));
        }
        if (tv_update_size != null) {
            tv_update_size.setText(String.format("安装包大小：%s", fileSize));
        }
        if (tv_update_content != null) {
            tv_update_content.setText(description);
        }
    }

    public void setTextVisible(boolean forceUpdate) {
        if (tv_wait != null) {
            tv_wait.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        }
    }

    public void changePositiveText(int text) {
        if (tv_update != null) {
            // Takes a string resource id, which setText resolves to its text.
            tv_update.setText(text);
        }
    }

    public void setOnUpdateDialogClickListener(OnUpdateDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnUpdateDialogClickListener {

        void onWait();

        void onUpdate();

        void setViewData();
    }
}
