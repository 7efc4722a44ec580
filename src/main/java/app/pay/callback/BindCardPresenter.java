package app.pay.callback;

import d.a.a.b.r.presenter.BasePresenter;
import app.pay.sdk.bind.card.AllBankSelectModel;
import app.pay.sdk.bind.card.BankSelectView;

/**
 * Empty presenter; all behaviour comes from BasePresenter with this model and view.
 */
public class BindCardPresenter extends BasePresenter<AllBankSelectModel, BankSelectView> {
}
