/*
 * Forwards the bind request's outcome to the presenter's rootView, doing nothing when rootView is
 * null.
 */
package wallet.outerpay.authorize.presenter

import app.network.ResultListener
import wallet.outerpay.authorize.model.BindBytepayResponse

class BindBytepayCallback(private val presenter: AuthorizePresenter) : ResultListener<Any> {
    override fun onFailure(code: String?, msg: String?) {
        presenter.rootView?.onError(code, msg)
    }

    override fun onSuccess(response: Any) {
        // Any other response type throws ClassCastException before onStateChanged runs.
        val resp = response as BindBytepayResponse
        presenter.rootView?.onStateChanged(resp)
    }
}
