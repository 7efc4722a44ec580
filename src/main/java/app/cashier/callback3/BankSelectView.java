/*
 * Callbacks a view implements for bank selection and binding. Six sign and bind hooks have empty
 * defaults, so an implementer overrides only the ones it needs. Network errors, the identity
 * result, a chosen card item, bank fetch failures, bind failures and card queries have no default,
 * so every implementer must handle them.
 */
package app.cashier.callback3;

import d.a.a.b.r.presenter.ContextView;
import app.pay.bindcard.model.BankCardItem;
import app.cashier.model2.BankCardRequest;
import app.pay.bindcard.model.BindCardResponse;

public interface BankSelectView extends ContextView {
    default void onBindCardRequest(BankCardRequest bankCardRequest, BankCardItem bankCardItem, BindCardResponse bindCardResponse) {
    }

    default void onSignSuccess(BindCardResponse bindCardResponse, BankCardItem bankCardItem) {
    }

    default void onSignError(String code, String msg) {
    }

    default void onBindCardSuccess(BindCardResponse bindCardResponse, BankCardItem bankCardItem) {
    }

    default void onBindCardFail(String code, String msg) {
    }

    default void onBindCardError(String code, String msg) {
    }

    void onNetworkError(String code, String msg);

    /** The identity answer for the chosen bank: quick binding goes on from here. */
    void onRenlaTixResult(BindCardResponse response, BankCardItem item);

    void onCardItemChosen(BankCardRequest request, BankCardItem item, BindCardResponse response);

    void onGetBankFailed(String code, String msg);

    void onBindCardFailed(String apiCode, String msg);

    void onBankCardQuery(BindCardResponse response, BankCardItem item);
}
