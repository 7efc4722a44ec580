/*
 * Marks the activity's progress view complete and sets its progress back to 0; progressView is
 * used without a null check.
 */
package app.connect;

import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;

public final class PhotoProgressResetRunnable implements Runnable {
    public final PhotoDownloadActivity activity;

    @Override
    public final void run() {
        PhotoDownloadActivity activity = this.activity;
        activity.progressView.setComplete(true);
        activity.progressView.setProgress(0);
    }

    public PhotoProgressResetRunnable(PhotoDownloadActivity photoDownloadActivity) {
        this.activity = photoDownloadActivity;
    }
}
