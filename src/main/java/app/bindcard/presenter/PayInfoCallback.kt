/*
 * Routes the outcome of a bind card request to the presenter's view. The RealNameBean captured at
 * construction goes along with it, so the view gets the same payInfo whichever way the request
 * ends.
 */
package app.bindcard.presenter

import app.cashier.model2.RealNameBean
import app.network.JsonResponseListener
import org.json.JSONObject

class PayInfoCallback(presenter2: BankCardListPresenter, payInfo2: RealNameBean) :
    JsonResponseListener {
    private val payInfo: RealNameBean = payInfo2
    private val presenter: BankCardListPresenter = presenter2

    /**
     * onError calls onBindCardFailure and onResponse calls onBindCardSuccess.
     */
    override fun onError(errorObject: JSONObject) {
        presenter.rootView?.onBindCardFailure(errorObject, payInfo)
    }

    override fun onResponse(response: JSONObject) {
        presenter.rootView?.onBindCardSuccess(response, payInfo)
    }

}
