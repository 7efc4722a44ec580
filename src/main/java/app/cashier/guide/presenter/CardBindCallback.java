/*
 * Relays a network result to the root view of a CardBindPresenter: failures go to onNotify with
 * their code and message, successes go to onStatus as PayResultData, and nothing is sent when no
 * root view is attached.
 */
package app.cashier.guide.presenter;

import app.counter.bean.PayResultData;
import app.network.ResultListener;

public class CardBindCallback implements ResultListener {
    public final CardBindPresenter presenter;

    public CardBindCallback(CardBindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String code, String msg) {
        if (presenter.getRootView() != null) {
            presenter.getRootView().onNotify(code, msg);
        }
    }

    @Override
    public void onSuccess(Object object) {
        PayResultData json = (PayResultData) object;
        if (presenter.getRootView() != null) {
            presenter.getRootView().onStatus(json);
        }
    }
}
