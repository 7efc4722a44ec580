package galtanor.balance.presenter

import app.network.ResultListener
import galtanor.balance.model.BalanceQueryResult

/**
 * Forwards request results to the presenter's root view, and drops them if the view is gone.
 */
class BalancePresenterCallback(@JvmField val presenter: BalancePresenter) : ResultListener<Any?> {
    override fun onFailure(code: String?, message: String?) {
        presenter.rootView?.showDialog(code, message)
    }

    override fun onSuccess(result: Any?) {
        // The cast throws if the result is not a BalanceQueryResult, and also throws on null.
        presenter.rootView?.showBalance(result as BalanceQueryResult)
    }
}
