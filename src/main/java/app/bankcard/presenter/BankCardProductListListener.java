/*
 * Handles the bank card list response and uses the promotion outcome in presenter.resultCode to
 * decide when the list reaches the root view. Both callbacks clear presenter.requesting so another
 * list request can be sent. A response is dispatched at once if the promotion failed, held back if
 * it succeeded, and otherwise dispatched only once the timeout has passed, leaving earlier
 * arrivals to the presenter's timer.
 */
package app.bankcard.presenter;

import app.network.JsonResponseListener;

import org.json.JSONObject;

public class BankCardProductListListener implements JsonResponseListener {
    public final BankCardPromotionPresenter presenter;

    public BankCardProductListListener(BankCardPromotionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onError(JSONObject error) {
        presenter.requesting = false;
        if (presenter.getRootView() != null) {
            presenter.getRootView().onBack();
        }
    }

    @Override public void onResponse(JSONObject data) {
        presenter.requesting = false;
        presenter.responseJson = data;
        if (presenter.getRootView() != null) {
            presenter.getRootView().onReceiveParams(data);
        }
        if (presenter.resultCode == 1) {
            // 营销请求失败，直接下发
            BankCardPromotionPresenter.dispatchResult(presenter, presenter.responseJson);
            return;
        }
        if (presenter.resultCode == 0) {
            // 营销请求成功，不下发
            return;
        }

        // 营销请求尚无结果时，超时才下发
        long end = System.currentTimeMillis();
        // For example, with a 1000 ms timeout, a list arriving 1200 ms after requestTime is
        // dispatched here, while one arriving at 800 ms waits for the timer.
        if (end - presenter.requestTime > presenter.timeoutMillis) {
            BankCardPromotionPresenter.dispatchResult(presenter, presenter.responseJson);
        }
    }
}
