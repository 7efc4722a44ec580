/*
 * On click, clears the typed password, dismisses the fingerprint dialog, and cancels
 * authentication through FingerprintController. It then calls enableFingerprintSwitch, records
 * tracking with the fragment's page source and finishes the activity.
 */
package app.password.fingerprint;

import android.view.View;

import app.fingerprint.FingerprintController;
import app.verify.stats.CashierTracker;
import app.verify.stats.PasswordTracker;
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintDialog;
import com.android.ttcjpaysdk.thirdparty.fingerprint.fragment.GaltaNorInputPasswordFragment;

public class FingerprintRetryClickListener implements View.OnClickListener {
    public final GaltaNorInputPasswordFragment fragment;
    public final GaltaNorFingerprintDialog dialog;

    public FingerprintRetryClickListener(GaltaNorInputPasswordFragment fragment, GaltaNorFingerprintDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any Throwable ends the remaining steps without notice. Because finishActivity comes
        // last, an earlier throw leaves the screen open.
        try {
            fragment.clearPwdStatus();
            dialog.dismiss();
            FingerprintController.getInstance().cancelAuthenticate();
            fragment.enableFingerprintSwitch();
            CashierTracker.INSTANCE.trackEnableResult("", fragment.pageSource);
            CashierTracker.PasswordModifyEventTracker.INSTANCE.trackEvent("wallet_bankcard_password_manage", null);
            fragment.finishActivity();
        } catch (Throwable ignored) {}
    }
}
