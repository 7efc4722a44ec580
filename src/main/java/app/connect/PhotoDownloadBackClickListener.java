/*
 * Forwards a tap to the photo download activity's onBackPressed, so the view does the same as a
 * back press.
 */
package app.connect;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;

public final class PhotoDownloadBackClickListener implements View.OnClickListener {
    public final PhotoDownloadActivity activity;

    public PhotoDownloadBackClickListener(PhotoDownloadActivity photoDownloadActivity) {
        this.activity = photoDownloadActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
