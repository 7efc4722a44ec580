/*
 * Passes an AgreementCheckInfo query result, or the failure code and message, to the view of a
 * TwoElementAuthPresenter; nothing happens when that view is null.
 */
package bindcard.identity

import app.cashier.model.AgreementCheckInfo
import app.network.ResultListener
import pay.sdk.core.bindcard.quickbind.presenter.TwoElementAuthPresenter

class QueryResultCallback(private val presenter: TwoElementAuthPresenter) : ResultListener<Any> {
    override fun onSuccess(response: Any?) {
        val result = response as AgreementCheckInfo?
        presenter.rootView?.onQuerySuccess(result)
    }

    override fun onFailure(code: String?, msg: String?) {
        presenter.rootView?.onQueryFail(code, msg)
    }
}
