package app.bindcard.presenter

import app.network.JsonResponseListener
import org.json.JSONObject

class PresenterResultCallback(presenter2: BankCardListPresenter) : JsonResponseListener {
    private val presenter: BankCardListPresenter = presenter2

    /**
     * Success and error are routed to onSignOrderResult and handleBizOrderError respectively; keep
     * this mapping if the view methods are renamed.
     */
    override fun onError(errorObject: JSONObject) {
        presenter.rootView?.handleBizOrderError(errorObject)
    }

    override fun onResponse(response: JSONObject) {
        presenter.rootView?.onSignOrderResult(response)
    }

}
