/*
 * Turns completion and confirm events of the SMS code input into a submit on the SMS fragment.
 * Both paths wait 300 ms, then check that the activity is alive and that smsCodeHelper.checkInput
 * passes. They then either open the agreement notice, when the checkbox tag is 0, or call
 * onSmsCodeInputComplete. The confirm path also resets the helper after submitting.
 */
package app.verify.view;

import app.pay.sdk.cashier.style.input.TextInputListener;

import android.text.Editable;

import app.cashier.style.SmsCodeHelper;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifySmsFragment;

public class SmsInputListener implements TextInputListener {
    public final VerifySmsFragment fragment;
    public SmsInputListener(VerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(Editable editable) {

    }

    @Override
    public void onInputComplete() {
        // The error tip is cleared and the sent tip restored to its remembered state before the
        // delayed check runs.
        fragment.showErrorTip(false, null);
        fragment.showSentTip(fragment.sentTipShown);
        // Nothing is scheduled without a root view to post on, so the event is then ignored.
        if (fragment.smsCodeRootView != null) {
            fragment.smsCodeRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                        return;
                    }
                    // checkInput is called with true here and with false on confirm, and its
                    // result gates the submit.
                    if (fragment.smsCodeHelper != null && fragment.smsCodeHelper.checkInput(true)) {
                        // The checkbox tag is unboxed, so it must be an Integer whenever
                        // agreementViewHolder exists. A tag of 0 sends the tap to the agreement
                        // notice instead of submitting.
                        if (fragment.agreementViewHolder != null && (int) fragment.agreementViewHolder.checkbox.getTag() == 0) {
                            fragment.agreementViewHolder.notice.performClick();
                        } else {
                            fragment.onSmsCodeInputComplete();
                        }
                    }
                }
            }, 300);
        }
    }

    @Override
    public void onInputConfirm() {
        if (fragment.smsCodeRootView != null) {
            fragment.smsCodeRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                        return;
                    }
                    if (fragment.smsCodeHelper != null && fragment.smsCodeHelper.checkInput(false)) {
                        if (fragment.agreementViewHolder != null && (int) fragment.agreementViewHolder.checkbox.getTag() == 0) {
                            fragment.agreementViewHolder.notice.performClick();
                        } else {
                            fragment.onSmsCodeInputComplete();
                            // Only the confirm path resets the helper, and only after a submit.
                            if (fragment.smsCodeHelper != null) {
                                fragment.smsCodeHelper.reset();
                            }
                        }
                    }
                }
            }, 300);
        }
    }
}
