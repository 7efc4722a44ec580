/*
 * Restyles the agreement detail page's reconnect button when run later. It does so only while the
 * fragment is attached to an activity that is not finishing.
 */
package app.verify.view;

import app.cashier.style.PayViewStyles;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyAgreementDetailFragment;

public class FragmentAliveRunnable implements Runnable {
    public final VerifyAgreementDetailFragment fragment;

    public FragmentAliveRunnable(VerifyAgreementDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        PayViewStyles.styleButton(fragment.reconnectButton, true, true);
    }
}
