/*
 * Forwards a network result to the presenter's root view. Failure goes to onGetBankFailed. Success
 * casts the result to BindCardResponse and passes it to onBankCardQuery with the card item stored
 * at construction.
 */
package app.pay.callback;

import app.network.ResultListener;
import app.pay.bindcard.model.BankCardItem;
import app.pay.bindcard.model.BindCardResponse;

public class CardDetailCallback implements ResultListener {
    public final BankCardItem request;
    public final BindCardPresenter presenter;

    public CardDetailCallback(BindCardPresenter presenter, BankCardItem request) {
        this.request = request;
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        // A null root view means the result is dropped.
        if(presenter.getRootView() != null) {
            presenter.getRootView().onGetBankFailed(errorCode, errorMessage);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Any result type other than BindCardResponse throws ClassCastException here.
        BindCardResponse response = (BindCardResponse) result;
        if(presenter.getRootView() != null) {
            presenter.getRootView().onBankCardQuery(response, request);
        }
    }
}
