/*
 * Casts a successful result to BankListResponse for showSignCardResult, and passes a failure's
 * code and message to showErrorMessage. Both are dropped while rootView is null.
 */
package app.bindcard.presenter

import app.pay.bindcard.model.BankListResponse
import app.network.ResultListener

class BankCardQueryCallback(presenter2: BankCardListPresenter) : ResultListener<Any> {
    private val presenter = presenter2

    override fun onSuccess(result: Any?) {
        val bankListResponse = result as BankListResponse?
        presenter.rootView?.showSignCardResult(bankListResponse)
    }

    override fun onFailure(errorCode: String?, errorMsg: String?) {
        presenter.rootView?.showErrorMessage(errorCode, errorMsg)
    }

}
