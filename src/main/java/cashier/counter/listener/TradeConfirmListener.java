/*
 * Relays card-sign and trade-confirm events to the checkout activity. Start events show loading,
 * and failures show the message as an error. Card-sign success hides only one loading state: the
 * page-level one when active, otherwise the confirm fragment's own.
 */
package cashier.counter.listener;

import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity;

import app.verify.flow.VerifyManager;

public class TradeConfirmListener implements VerifyManager.CardSignListener {

    public final CJPayCheckoutCounterActivity activity;

    public TradeConfirmListener(CJPayCheckoutCounterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardSignFailed(String msg) {
        CJPayCheckoutCounterActivity.showErrorMessage(activity, msg);
    }

    @Override
    public void onCardSignStart() {
        CJPayCheckoutCounterActivity.showStartLoading(activity);
    }

    @Override
    public void onCardSignSuccess() {
        // Page-level loading takes priority. Only when it is not shown is the confirm fragment
        // un-paused and its loading hidden, and only if that fragment exists.
        if (activity.isPageLoading()) {
            activity.hideLoading();
        } else if (activity.confirmFragment != null) {
            activity.confirmFragment.paused = false;
            activity.confirmFragment.hideLoading();
        }
    }

    @Override
    public void onTradeConfirmFailed(String msg) {
        CJPayCheckoutCounterActivity.showErrorMessage(activity, msg);
    }

    @Override
    public void onTradeConfirmStart() {
        CJPayCheckoutCounterActivity.showTradeLoading(activity);
    }
}
