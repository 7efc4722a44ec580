/*
 * Fills a tip dialog with a low-battery title and a message asking the user to charge the VR
 * headset above 20% and try again; the texts are set whenever the dialog calls onResume.
 */
package app.connect.video;

import android.widget.TextView;

import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;
import com.quasavex.assistantphone.connect.dialog.TipDialog;

public class BatteryTipListener implements TipDialog.TipCallback {
    public final TipDialog dialog;

    public BatteryTipListener(VideoRecordActivity activity, TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResume() {
        // Each view is set only when it is non-null, so a call made before the dialog has created
        // its views changes nothing.
        TextView titleView = dialog.titleView;
        if (titleView != null) {
            titleView.setText("电量不足！");
        }
        TextView contentView = dialog.contentView;
        if (contentView != null) {
            contentView.setText("VR一体机电量不足20%，请充电到20%以上后重试。");
        }
    }

    @Override
    public void onConfirm() {

    }
}
