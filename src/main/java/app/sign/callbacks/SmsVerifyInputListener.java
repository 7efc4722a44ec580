/*
 * Watches the SMS code input: each text change hides the input error and refreshes the sent tip.
 * Both text change and input completion schedule a submit check 300 ms later on the fragment's
 * root layout. The previous check is removed before a new one is posted. The code is submitted
 * only after a 300 ms pause, and only if the input helper accepts it and the activity is still
 * running.
 */
package app.sign.callbacks;

import android.text.Editable;

import app.pay.sdk.cashier.style.input.TextInputListener;

import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSSmsVerifyFragment;

public class SmsVerifyInputListener implements TextInputListener {
    public final GaltaNorSSSmsVerifyFragment fragment;
    /**
     * The last check posted by either callback, shared so that a new post can cancel it.
     */
    private Runnable pendingSubmit;

    public SmsVerifyInputListener(GaltaNorSSSmsVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(Editable editable) {
        // 隐藏错误提示
        fragment.showInputError(false, null);
        fragment.updateSentTip(true);
        // Without a root layout nothing is scheduled, so the code is not submitted automatically.
        if (fragment.rootLayout != null) {
            fragment.rootLayout.removeCallbacks(pendingSubmit);
            pendingSubmit = new Runnable() {
                @Override
                public void run() {
                    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                        if (fragment.inputHelper != null && fragment.inputHelper.checkInput(true)) {
                            fragment.submitSmsCode();
                        }
                    }
                }
            };
            // For example, keystrokes at 0, 100 and 250 ms each repost the check, so only the one
            // due at 550 ms runs.
            fragment.rootLayout.postDelayed(pendingSubmit, 300);

        }
    }

    @Override
    public void onInputComplete() {
        // Same delayed check as onInputChanged; a pending submission from either callback is
        // replaced, so one edit schedules a single submission.
        if (fragment.rootLayout != null) {
            fragment.rootLayout.removeCallbacks(pendingSubmit);
            pendingSubmit = new Runnable() {
                @Override
                public void run() {
                    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                        if (fragment.inputHelper != null && fragment.inputHelper.checkInput(true)) {
                            fragment.submitSmsCode();
                        }
                    }
                }
            };
            fragment.rootLayout.postDelayed(pendingSubmit, 300);
        }
    }

    @Override
    public void onInputConfirm() {}
}
