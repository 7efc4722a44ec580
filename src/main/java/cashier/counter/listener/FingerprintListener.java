/*
 * Forwards fingerprint and trade-confirm events from the verify flow to the checkout activity.
 * Start events show loading through the activity's static helpers, and cancel or failure events
 * show the given message as an error.
 */
package cashier.counter.listener;

import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity;

import app.verify.flow.VerifyManager;

public class FingerprintListener implements VerifyManager.FingerprintListener {

    public final CJPayCheckoutCounterActivity activity;

    public FingerprintListener(CJPayCheckoutCounterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFingerprintCancel(String msg) {
        CJPayCheckoutCounterActivity.showErrorMessage(activity, msg);
    }

    @Override
    public void onFingerprintStart() {
        CJPayCheckoutCounterActivity.showStartLoading(activity);
    }

    @Override
    public void onTradeConfirmFailed(String msg, String path) {
        CJPayCheckoutCounterActivity.showErrorMessage(activity, msg);
    }

    @Override
    public void onTradeConfirmStart() {
        CJPayCheckoutCounterActivity.showTradeLoading(activity);
    }
}
