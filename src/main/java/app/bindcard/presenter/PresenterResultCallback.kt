package app.bindcard.presenter

import app.network.JsonResponseListener
import org.json.JSONObject

class PresenterResultCallback(presenter2: BankCardListPresenter) : JsonResponseListener {
    private val presenter: BankCardListPresenter = presenter2

    /**
     * Error and success are routed to onSignOrderResult and handleBizOrderError respectively; keep
     * this mapping if the view methods are renamed.
     */
    override fun onError(errorObject: JSONObject) {
        presenter.rootView?.onSignOrderResult(errorObject)
    }

    override fun onResponse(response: JSONObject) {
        presenter.rootView?.handleBizOrderError(response)
    }

}
