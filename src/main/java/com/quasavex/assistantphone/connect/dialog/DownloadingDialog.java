/*
 * Shows download progress with the same rounded gray track and purple clipped fill as the compile
 * dialog. On each resume with a listener set, it reaches the VideoRecordActivity through the
 * listener, sets that activity's finishing flag and resets the activity's downloadingDialog
 * progress bar to 0.
 */
package com.quasavex.assistantphone.connect.dialog;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.quasavex.assistant.ui.widget.BaseDialog;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;

import app.connect.video.RecordDownloadDialogListener;
import com.blankj.utilcode.util.ConvertUtils;

public class DownloadingDialog extends BaseDialog {

    public ProgressBar progressBar;
    public interface DownloadListener {}
    public DownloadListener listener;

    @Override
    public int specifyLayout(Bundle savedInstanceState) {
        return R.layout.dialog_downloading;
    }

    @Override
    public void findViewsById() {
        this.progressBar = (ProgressBar) findViewById(R.id.pb_download_progress);
        // 3 dp in pixels, shared by track and fill so their corners match.
        int borderRadius = ConvertUtils.dp2px(3f);
        GradientDrawable backgroundProgressDrawable = new GradientDrawable();
        backgroundProgressDrawable.setCornerRadius(borderRadius);
        backgroundProgressDrawable.setColor(Color.GRAY);
        progressBar.setBackground(backgroundProgressDrawable);

        GradientDrawable storkProgressDrawable = new GradientDrawable();
        storkProgressDrawable.setCornerRadius(borderRadius);
        storkProgressDrawable.setColor(Color.parseColor("#6445E2"));
        // The left-anchored horizontal clip shows a left part of the fill sized by progress, for
        // example progress 25 of 100 shows a quarter.
        ClipDrawable clipDrawable = new ClipDrawable(storkProgressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(clipDrawable);
    }

    @Override
    public void initViews() {

    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            // listener must be a RecordDownloadDialogListener. Any other DownloadListener makes
            // this cast throw ClassCastException.
            VideoRecordActivity activity = ((RecordDownloadDialogListener) listener).activity;
            // The flag is set to true on every resume, not only the first.
            activity.finishing.set(true);
            // The bar is reached through the activity's downloadingDialog field rather than
            // this.progressBar. The null check covers a dialog whose views have not been bound
            // yet.
            ProgressBar activityProgressBar = activity.downloadingDialog.progressBar;
            if (activityProgressBar != null) {
                activityProgressBar.setProgress(0);
            }
        }
    }
}
