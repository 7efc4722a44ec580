/*
 * Pairs the bank-selection model with its view type and adds no members.
 */
package app.pay.callback;

import d.a.a.b.r.presenter.BasePresenter;
import app.pay.bindcard.AllBankSelectModel;
import app.cashier.callback3.BankSelectView;

public class BindCardPresenter extends BasePresenter<AllBankSelectModel, BankSelectView> {
}
