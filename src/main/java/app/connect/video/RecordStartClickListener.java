/*
 * Click handler for starting a recording: it only requests storage permissions, and the
 * StoragePermissionListener built around the same activity receives the outcome, so nothing starts
 * here directly.
 */
package app.connect.video;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;

import app.media.util.PermissionUtils;

public final class RecordStartClickListener implements View.OnClickListener {
    public final VideoRecordActivity activity;

    public RecordStartClickListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PermissionUtils.requestStoragePermissions(activity, new StoragePermissionListener(activity));
    }
}
