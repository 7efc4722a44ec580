/*
 * Pairs a DownloadingDialog download listener with the recording activity; this class declares no
 * listener methods and only stores the activity.
 */
package app.connect.video;

import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;
import com.quasavex.assistantphone.connect.dialog.DownloadingDialog;

public final class RecordDownloadDialogListener implements DownloadingDialog.DownloadListener {

    public final VideoRecordActivity activity;

    public RecordDownloadDialogListener(VideoRecordActivity activity) {
        this.activity = activity;
    }
}
