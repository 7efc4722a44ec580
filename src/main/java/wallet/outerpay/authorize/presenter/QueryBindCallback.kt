/*
 * Forwards the bind query's outcome to the presenter's rootView, doing nothing when rootView is
 * null.
 */
package wallet.outerpay.authorize.presenter

import app.network.ResultListener
import wallet.outerpay.authorize.model.AuthInfoResponse

class QueryBindCallback(private val presenter: AuthorizePresenter) : ResultListener<Any> {
    override fun onFailure(code: String?, msg: String?) {
        (presenter.rootView)?.onEvent(code, msg)
    }

    override fun onSuccess(response: Any) {
        val resp = response as AuthInfoResponse
        presenter.rootView?.onDataReady(resp)
    }
}
