/*
 * Popup with a fade-in and fade-out that shows a CircleProgress. setProgress passes values through
 * to the view and ignores calls made before initViews has bound it.
 */
package com.quasavex.assistantphone.connect.dialog;

import android.content.Context;
import android.view.View;

import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.widget.CircleProgress;

public class ProgressDialog extends BasePopup {
    public ProgressDialog(Context context) {
        super(context);
    }

    public CircleProgress progressView;

    @Override
    public int getExitAnimId() {
        return R.anim.dialog_fade_out;
    }

    @Override
    public int getEnterAnimId() {
        return R.anim.dialog_fade_in;
    }

    @Override
    public int getLayoutId() {
        return R.layout.connect_files_dialog_loading;
    }

    @Override
    public void initViews(View root) {
        // progressView stays null until this inflation step. setProgress checks for that.
        this.progressView = root.findViewById(R.id.progress);
    }

    public void setProgress(int progress) {
        if (this.progressView != null) {
            // The value is passed on unchanged, and any range limits are left to CircleProgress.
            this.progressView.setProgress(progress);
        }
    }
}
