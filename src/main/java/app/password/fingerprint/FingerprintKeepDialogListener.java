/*
 * Handles the buttons of the keep dialog on the input password fragment. Cancel only dismisses the
 * dialog, close leaves through closeAndBack, and confirm does nothing. Cancel tracks with a first
 * flag of 1 and close with 0.
 */
package app.password.fingerprint;

import app.verify.stats.CashierTracker;
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorKeepDialog;
import com.android.ttcjpaysdk.thirdparty.fingerprint.fragment.GaltaNorInputPasswordFragment;

public class FingerprintKeepDialogListener implements GaltaNorKeepDialog.KeepDialogListener {
    public final GaltaNorInputPasswordFragment fragment;

    public FingerprintKeepDialogListener(GaltaNorInputPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {
        if (fragment.keepDialog != null) {
            fragment.keepDialog.dismiss();
        }
        CashierTracker.INSTANCE.trackKeepPopClick(1, 0);
    }

    @Override
    public void onClose() {
        GaltaNorInputPasswordFragment.closeAndBack(fragment);
        CashierTracker.INSTANCE.trackKeepPopClick(0, 0);
    }
}
