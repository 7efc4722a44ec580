/*
 * Click listener that closes the AutoDismissCommonDialog it was built with whenever the bound view
 * is tapped.
 */
package app.dialog;

import android.view.View;

import com.quasavex.assistant.ui.dialog.PicoAlertAutoDismissDialog;
import com.quasavex.assistantphone.ui.dialog.AutoDismissCommonDialog;

public final class DismissButtonListener implements View.OnClickListener {
    /**
     * 提示弹框
     */
    public final AutoDismissCommonDialog dialog;

    /**
     * 构造注入
     */
    public DismissButtonListener(AutoDismissCommonDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 关闭弹框
     */
    @Override
    public final void onClick(View view) {
        // The dialog is read through its PicoAlertAutoDismissDialog type, and dismiss() is called
        // on that type.
        PicoAlertAutoDismissDialog it = dialog;
        it.dismiss();
    }
}
