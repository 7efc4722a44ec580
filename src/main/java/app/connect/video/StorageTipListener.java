/*
 * Fills a tip dialog with a low-storage title and a message saying the VR headset has less than
 * 500M free and should be cleaned up before trying again, set each time onResume runs.
 */
package app.connect.video;

import android.widget.TextView;

import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;
import com.quasavex.assistantphone.connect.dialog.TipDialog;

public class StorageTipListener implements TipDialog.TipCallback {
    public final TipDialog dialog;

    public StorageTipListener(VideoRecordActivity activity, TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResume() {
        // Each view is set only when it is non-null, so a call made before the dialog has created
        // its views changes nothing.
        TextView titleView = dialog.titleView;
        if (titleView != null) {
            titleView.setText("剩余存储空间不足！");
        }
        TextView contentView = dialog.contentView;
        if (contentView != null) {
            contentView.setText("VR一体机剩余存储空间不足500M，请清理空间后重试。");
        }

    }

    @Override
    public void onConfirm() {

    }
}
