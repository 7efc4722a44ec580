/*
 * Pushes one download progress value into the recording screen's downloading dialog and closes the
 * dialog when the value reaches 100.
 */
package app.connect.video;

import android.widget.ProgressBar;

import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;
import com.quasavex.assistantphone.connect.dialog.DownloadingDialog;

public final class DownloadProgressRunnable implements Runnable {

    public final VideoRecordActivity activity;
    public final Float progress;

    public DownloadProgressRunnable(VideoRecordActivity activity, Float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        DownloadingDialog dialog = activity.downloadingDialog;
        // intValue truncates, so 99.9 becomes 99 and the dialog closes only once progress reaches
        // a full 100.
        int value = progress.intValue();
        ProgressBar progressBar = dialog.progressBar;
        // Without a progress bar the update is dropped entirely, including the close at 100.
        if (progressBar != null) {
            progressBar.setProgress(value);
            if (value == 100) {
                // An IllegalStateException from the dismiss is swallowed, so the final progress
                // update cannot crash the caller.
                try {
                    dialog.dismissAllowingStateLoss();
                } catch (IllegalStateException e) {
                    // ignored
                }
            }
        }
    }
}
