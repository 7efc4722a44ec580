package app.password.fingerprint;

import app.verify.stats.CashierTracker;
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorKeepDialog;
import com.android.ttcjpaysdk.thirdparty.fingerprint.fragment.GaltaNorInputPasswordFragment;

public class FingerprintKeepDialogListener implements GaltaNorKeepDialog.a {
    public final GaltaNorInputPasswordFragment fragment;

    public FingerprintKeepDialogListener(GaltaNorInputPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {
        if (fragment.t != null) {
            fragment.t.dismiss();
        }
        CashierTracker.trackKeepDialog(1, 0);
    }

    @Override
    public void onClose() {
        GaltaNorInputPasswordFragment.P(fragment);
        CashierTracker.trackKeepDialog(0, 0);
    }
}
