/*
 * When run, prepares the download progress dialog by calling d(true) on it and then setting its
 * progress to 0.
 */
package app.connect;

import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;

public final class PhotoDownloadSetupRunnable implements Runnable {
    public final PhotoDownloadActivity activity;

    public PhotoDownloadSetupRunnable(PhotoDownloadActivity photoDownloadActivity) {
        this.activity = photoDownloadActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PhotoDownloadActivity photoDownloadActivity = this.activity;
        photoDownloadActivity.progressDialog.d(true);
        // Progress goes back to 0 on every run.
        photoDownloadActivity.progressDialog.setProgress(0);
    }
}
