package app.sign.callbacks;

import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSUpdateCardInfoFragment;

/**
 * Ends the card-update page's loading state once the send_sign_sms answer is in.
 */
public class DelayedDismissRunnable implements Runnable {
    public final GaltaNorSSUpdateCardInfoFragment fragment;

    public DelayedDismissRunnable(GaltaNorSSUpdateCardInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.setLoadingState(false);
        }
    }
}
