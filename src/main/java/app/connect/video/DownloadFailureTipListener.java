/*
 * Fills a tip dialog with a download-failed title and a message saying the recording can be
 * downloaded again from the screenshots and recordings section, set each time onResume runs.
 */
package app.connect.video;

import android.widget.TextView;

import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;
import com.quasavex.assistantphone.connect.dialog.TipDialog;

public class DownloadFailureTipListener implements TipDialog.TipCallback {
    public final TipDialog dialog;

    public DownloadFailureTipListener(VideoRecordActivity activity, TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResume() {
        // Each view is set only when it is non-null, so a call made before the dialog has created
        // its views changes nothing.
        TextView titleView = dialog.titleView;
        if (titleView != null) {
            titleView.setText("下载失败！");
        }
        TextView contentView = dialog.contentView;
        if (contentView != null) {
            contentView.setText("可前往“截屏和录屏”中重新下载录屏文件。");
        }
    }

    @Override
    public void onConfirm() {

    }
}
