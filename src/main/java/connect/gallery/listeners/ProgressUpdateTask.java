/*
 * Runnable that pushes one download progress value from PhotoRecordListener into the circular
 * progress view of the photo screen's loading dialog.
 */
package connect.gallery.listeners;

import com.quasavex.assistantphone.connect.widget.CircleProgress;

import app.status.RuleRegistry;

public final class ProgressUpdateTask implements Runnable {
    public final PhotoRecordListener host;
    public final float progress;

    public ProgressUpdateTask(PhotoRecordListener host, float progress) {
        this.host = host;
        this.progress = progress;
    }

    @Override
    public final void run() {
        PhotoRecordListener host = this.host;
        float progress = this.progress;
        // fileLoader is used without a null check, so it must exist before this runs;
        // PermissionGrantedCallback creates it before starting downloads.
        RuleRegistry fileLoader = host.activity.fileLoader;
        // Progress arrives as a fraction, the view expects a percentage.
        float percent = progress * 100.0F;
        CircleProgress progressView = fileLoader.progressView;
        // A value of 0.42 becomes 42. If the dialog was never built, progressView is null and the
        // update is dropped.
        if (progressView != null) {
            progressView.setProgress(percent);
        }
    }
}
