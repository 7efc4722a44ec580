/*
 * Forwards a network result to the root view of the presenter captured at construction. Failure
 * passes the error code and message to onBindCardFailed. Success casts the result to
 * BankCardRequest and passes it to onCardItemChosen with the card item and response also stored at
 * construction.
 */
package app.pay.callback;

import app.network.ResultListener;
import app.pay.bindcard.model.BankCardItem;
import app.cashier.model2.BankCardRequest;
import app.pay.bindcard.model.BindCardResponse;

public class CardBindCallback implements ResultListener {

    public final BankCardItem request;
    public final BindCardPresenter presenter;
    public final BindCardResponse cardInfo;

    public CardBindCallback(BindCardPresenter presenter, BankCardItem request, BindCardResponse cardInfo) {
        this.presenter = presenter;
        this.request = request;
        this.cardInfo = cardInfo;
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        // When getRootView returns null, the result is dropped without notice.
        if(presenter.getRootView() != null) {
            presenter.getRootView().onBindCardFailed(errorCode, errorMessage);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException for any other result type.
        BankCardRequest response = (BankCardRequest) result;
        if(presenter.getRootView() != null) {
            presenter.getRootView().onCardItemChosen(response, request, cardInfo);
        }
    }
}
