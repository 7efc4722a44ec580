/*
 * Fills a tip dialog with a connection-failed title and a message asking the user to connect the
 * phone and the VR headset to the same Wi-Fi and try again, set each time onResume runs.
 */
package app.connect.video;

import android.widget.TextView;

import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;
import com.quasavex.assistantphone.connect.dialog.TipDialog;

public class ConnectFailedTipListener implements TipDialog.TipCallback {
    public final TipDialog dialog;

    public ConnectFailedTipListener(VideoRecordActivity activity, TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResume() {
        // Each view is set only when it is non-null, so a call made before the dialog has created
        // its views changes nothing.
        TextView titleView = dialog.titleView;
        if (titleView != null) {
            titleView.setText("连接失败！");
        }
        TextView contentView = dialog.contentView;
        if (contentView != null) {
            contentView.setText("请将手机与VR一体机连接到相同的Wi-Fi后重试。");
        }
    }

    @Override
    public void onConfirm() {

    }
}
