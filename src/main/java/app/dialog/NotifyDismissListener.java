/*
 * Dismiss listener that records, through MyApplication.d, that one particular CommonNotifyDialog
 * has been closed.
 */
package app.dialog;

import android.content.DialogInterface;

import com.quasavex.assistant.settings.bean.CommonNotifyDialog;
import com.quasavex.assistantphone.base.MyApplication;

public final class NotifyDismissListener implements DialogInterface.OnDismissListener {
    /**
     * 通知弹框
     */
    public final CommonNotifyDialog notifyDialog;

    /**
     * 构造注入
     */
    public NotifyDismissListener(CommonNotifyDialog notifyDialog) {
        this.notifyDialog = notifyDialog;
    }

    /**
     * 关闭回调
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        CommonNotifyDialog it = notifyDialog;
        // The key is "auto_dismiss_dialog_" followed by the dialog's timestamp, so timestamp 1700
        // gives auto_dismiss_dialog_1700 and each notification gets its own TRUE flag.
        MyApplication.d("auto_dismiss_dialog_"
            + it.getTimestamp(), Boolean.TRUE);
    }
}
