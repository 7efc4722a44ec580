/*
 * Applies one progress step of a video compile on the dialog's handler. It moves the dialog's
 * progress bar to the given percentage and dismisses the dialog once progress reaches 100. When
 * the dialog has a listener, it also logs the value.
 */
package video.compile;

import android.widget.ProgressBar;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.video.VideoPreviewActivity;
import com.quasavex.assistantphone.connect.dialog.CompilingDialog;

import app.connect.video.PreviewDialogCallback;

public final class CompileProgressRunnable implements Runnable {
    public final VideoCompileListener listener;
    public final int progress;

    public CompileProgressRunnable(VideoCompileListener videoCompileListener, int i) {
        this.listener = videoCompileListener;
        this.progress = i;
    }

    @Override
    public final void run() {
        VideoCompileListener listener = this.listener;
        int progress = this.progress;
        CompilingDialog compilingDialog = listener.dialog;
        ProgressBar progressBar = compilingDialog.progressBar;
        // Without a progress bar, neither the update nor the dismissal at 100 takes place.
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // Only an exact 100 dismisses the dialog. The value is a truncated fraction times 100,
            // so a last callback of 0.999 gives 99 and leaves the dialog open.
            if (progress == 100) {
                compilingDialog.dismissAllowingStateLoss();
            }
        }
        CompilingDialog.CompileListener dialogListener = listener.dialog.listener;
        if (dialogListener != null) {
            PreviewDialogCallback callback = (PreviewDialogCallback) dialogListener;
            String tag = VideoPreviewActivity.TAG;
            Logger.d(VideoPreviewActivity.TAG, "onCompileProgress: " + progress);
        }
    }
}
