/*
 * Dismiss listener for ShareVideoDialog that cleans up recording when the dialog closes with
 * wechatShareFlag unset. It releases the recording activity's Ve instance and then calls
 * CashierUtils.finishOthersUntil with VideoRecordActivity and false.
 */
package app.share;

import android.content.DialogInterface;

import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;
import com.quasavex.assistantphone.connect.ve.Ve;
import com.quasavex.assistantphone.share.dialog.ShareVideoDialog;

import app.anim.CashierUtils;
import app.connect.video.VideoPreviewCallback;

public class VideoShareDismissListener implements DialogInterface.OnDismissListener {
        /**
     * 分享弹框
     */
    public final ShareVideoDialog dialog;
    /**
     * 分享回调
     */
    public final ShareManager.VideoRecordCallback callback;

    /**
     * 构造注入
     */
    public VideoShareDismissListener(ShareVideoDialog dialog, ShareManager.VideoRecordCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }


        /**
     * 对话框消失回调
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Nothing happens when the flag is set or the callback is null.
        if (!this.dialog.wechatShareFlag) {
            if (callback != null) {
                // The callback must really be a VideoPreviewCallback, or this cast throws
                // ClassCastException; a null ve skips release but the finish step still runs.
                Ve ve = ((VideoPreviewCallback) callback).activity.ve;
                if (ve != null) {
                    ve.release();
                }
                CashierUtils.finishOthersUntil(VideoRecordActivity.class, false);
            }
        }
    }

}
