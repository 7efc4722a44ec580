package app.verify.view;

import android.text.Editable;

import app.cashier.style.SmsCodeHelper;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifySmsFragment;

/**
 * Reacts to SMS code send and resend results on the verify screen; typing changes are ignored.
 */
public class SmsInputListener implements SmsCodeHelper.TextInputListener {
    public final VerifySmsFragment fragment;
    public SmsInputListener(VerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputChanged(Editable editable) {

    }

    @Override
    public void onSendSuccess() {
        fragment.f0(false, null);
        fragment.e0(fragment.B);
        if (fragment.k != null) {
            // Waits 300 ms before checking the code, and repeats the activity check because the
            // screen may close meanwhile.
            fragment.k.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                        return;
                    }
                    if (fragment.H != null && fragment.H.isInputValid(true)) {
                        // A checkbox tag of 0 routes through the notice click instead of
                        // submitting directly.
                        if (fragment.C != null && (int) fragment.C.checkbox.getTag() == 0) {
                            fragment.C.notice.performClick();
                        } else {
                            // With the box not at 0, the code is submitted straight away.
                            fragment.U();
                        }
                    }
                }
            }, 300);
        }
    }

    @Override
    public void onResend() {
        if (fragment.k != null) {
            fragment.k.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                        return;
                    }
                    // Unlike the send path, the input is validated with false here, and the input
                    // is reset after submit.
                    if (fragment.H != null && fragment.H.isInputValid(false)) {
                        if (fragment.C != null && (int) fragment.C.checkbox.getTag() == 0) {
                            fragment.C.notice.performClick();
                        } else {
                            fragment.U();
                            if (fragment.H != null) {
                                fragment.H.reset();
                            }
                        }
                    }
                }
            }, 300);
        }
    }
}
