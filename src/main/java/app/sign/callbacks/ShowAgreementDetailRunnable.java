/*
 * Runnable that restyles the agreement detail fragment's reconnect button through
 * PayViewStyles.styleButton with true and true. It does this only while the fragment has an
 * activity that is not finishing.
 */
package app.sign.callbacks;

import app.cashier.style.PayViewStyles;

import com.android.ttcjpaysdk.thirdparty.agreement.fragment.GaltaNorAgreementDetailFragment;

public class ShowAgreementDetailRunnable implements Runnable {
    public final GaltaNorAgreementDetailFragment fragment;

    public ShowAgreementDetailRunnable(GaltaNorAgreementDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            PayViewStyles.styleButton(fragment.reconnectButton, true, true);
        }
    }
}
