/*
 * Presenter pairing AuthorizeModel with a CashierCallback view, adding no members of its own.
 */
package wallet.outerpay.authorize.presenter

import d.a.a.b.r.presenter.BasePresenter
import app.cashier.callback2.CashierCallback
import wallet.outerpay.authorize.request.AuthorizeModel

class AuthorizePresenter : BasePresenter<AuthorizeModel, CashierCallback>()
