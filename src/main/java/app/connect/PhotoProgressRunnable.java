/*
 * Shows a download progress value on the activity's progress view; the int conversion truncates
 * the Float, so 42.9 becomes 42.
 */
package app.connect;

import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;

public final class PhotoProgressRunnable implements Runnable {
    public final PhotoDownloadActivity activity;

    public final Float progress;

    @Override
    public final void run() {
        this.activity.progressView.setProgress(this.progress.intValue());
    }

    public PhotoProgressRunnable(PhotoDownloadActivity photoDownloadActivity, Float f) {
        this.activity = photoDownloadActivity;
        this.progress = f;
    }
}
