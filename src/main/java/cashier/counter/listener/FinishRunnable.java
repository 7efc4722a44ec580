/*
 * Runnable that closes the checkout activity and then applies a fade transition to it.
 */
package cashier.counter.listener;

import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity;

import app.anim.CashierUtils;

public class FinishRunnable implements Runnable {

    public final CJPayCheckoutCounterActivity activity;

    public FinishRunnable(CJPayCheckoutCounterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A second run after finish() has begun returns here, so finish and the transition happen
        // once.
        if (activity.isFinishing()) {
            return;
        }
        activity.finish();
        CashierUtils.applyFadeTransition(activity);
    }
}
