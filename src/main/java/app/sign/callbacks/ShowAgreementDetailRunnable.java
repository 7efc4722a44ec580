package app.sign.callbacks;

import app.cashier.style.PayViewStyles;

import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSAgreementDetailFragment;

public class ShowAgreementDetailRunnable implements Runnable {
    public final GaltaNorSSAgreementDetailFragment fragment;

    public ShowAgreementDetailRunnable(GaltaNorSSAgreementDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Styling is skipped once the activity is gone or finishing, since the runnable can run
        // later.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            PayViewStyles.styleButton(fragment.reconnectButton, true, true);
        }
    }
}
