/*
 * Forwards a network result to the presenter's root view. Failure goes to onNetworkError. Success
 * casts the result to BindCardResponse and hands it to onRenlaTixResult with the stored card item.
 */
package app.pay.callback;

import app.network.ResultListener;
import app.pay.bindcard.model.BankCardItem;
import app.pay.bindcard.model.BindCardResponse;

public class CardListCallback implements ResultListener {
    public final BindCardPresenter presenter;
    public final BankCardItem request;

    public CardListCallback(BindCardPresenter presenter, BankCardItem request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        // A null root view makes either outcome a no-op.
        if(presenter.getRootView() != null) {
            presenter.getRootView().onNetworkError(errorCode, errorMessage);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // A result of another type throws ClassCastException before the view check.
        BindCardResponse response = (BindCardResponse) result;
        if(presenter.getRootView() != null) {
            presenter.getRootView().onRenlaTixResult(response, request);
        }
    }
}
