package app.cashier.callback3;

import d.a.a.b.r.presenter.ContextView;
import app.pay.bindcard.model.BankCardItem;
import app.cashier.model2.BankCardRequest;
import app.pay.bindcard.model.BindCardResponse;

/**
 * Callbacks for choosing a bank card: the bind-card request, the signing step and the binding
 * result, each with its success and failure paths.
 */
public interface BankSelectView extends ContextView {
    void onBindCardRequest(BankCardRequest bankCardRequest, BankCardItem bankCardItem, BindCardResponse bindCardResponse);

    void onSignSuccess(BindCardResponse bindCardResponse, BankCardItem bankCardItem);

    void onSignError(String code, String msg);

    void onBindCardSuccess(BindCardResponse bindCardResponse, BankCardItem bankCardItem);

    void onBindCardFail(String code, String msg);

    void onBindCardError(String code, String msg);
}
