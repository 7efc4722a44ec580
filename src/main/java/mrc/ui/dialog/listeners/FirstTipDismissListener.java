/*
 * On click, stores false under function_tip in the app_state_first store, then dismisses the tip
 * dialog.
 */
package mrc.ui.dialog.listeners;

import android.view.View;

import com.quasavex.mrc.business.ui.dialog.FirstTipDialog;

import app.util.screen.storage.MmkvStore;

public final class FirstTipDismissListener implements View.OnClickListener {
    public final FirstTipDialog dialog;

    public FirstTipDismissListener(FirstTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Remember that the tip has been shown
        MmkvStore.getStore("app_state_first").put("function_tip", Boolean.FALSE);
        // Allowing state loss keeps a click that comes after the state is saved from throwing.
        dialog.dismissAllowingStateLoss();
    }
}
