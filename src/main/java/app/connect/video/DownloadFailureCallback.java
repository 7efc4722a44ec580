/*
 * Handles a failed download of the recording. It clears the finishing flag, closes the downloading
 * dialog and the loading indicator, resets the device status to 0 and shows a tip dialog whose
 * texts come from DownloadFailureTipListener.
 */
package app.connect.video;

import androidx.fragment.app.Fragment;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;
import com.quasavex.assistantphone.connect.dialog.TipDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DownloadFailureCallback implements Function1 {
    public final VideoRecordActivity activity;

    @Override
    public final Object invoke(Object error) {
        this.activity.finishing.set(false);
        Logger.d(VideoRecordActivity.TAG, "下载失败", (Throwable) error);

        Fragment dialogFragment = this.activity.downloadingDialog;
        // The dialog is dismissed only when it is visible, and dismissAllowingStateLoss still
        // works after the activity has saved its state.
        if (dialogFragment != null && dialogFragment.isVisible()) {
            this.activity.downloadingDialog.dismissAllowingStateLoss();
        }

        this.activity.hideLoading();
        this.activity.updateVrStatus(0);
        // setSize receives a width of 280 and a height of 0, and touches outside the dialog do not
        // cancel it; the callback is attached only after show returns.
        TipDialog tipDialog = (TipDialog) new TipDialog().setSize(280, 0)
                .setCanceledOnTouchOutside(false).show(this.activity);
        tipDialog.callback = new DownloadFailureTipListener(this.activity, tipDialog);
        return Unit.INSTANCE;
    }

    public DownloadFailureCallback(VideoRecordActivity videoRecordActivity) {
        this.activity = videoRecordActivity;
    }
}
