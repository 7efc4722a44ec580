/*
 * A Runnable that restyles the reconnect button of the agreement detail fragment when it is run,
 * so it can be posted now and executed later.
 */
package app.agreement.detail;

import com.android.ttcjpaysdk.thirdparty.agreement.fragment.GaltaNorAgreementDetailFragment;

import app.cashier.style.PayViewStyles;

public class AgreementDetailRefresher implements Runnable {
    public final GaltaNorAgreementDetailFragment fragment;
    public AgreementDetailRefresher(GaltaNorAgreementDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        // When run after the screen has gone, the fragment has no live activity, so the button is
        // left untouched.
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            return;
        }

        PayViewStyles.styleButton(this.fragment.reconnectButton, true, true);
    }
}
