/*
 * Forwards a JSON request's outcome to the presenter's view. Errors go to onQueryResult, while a
 * response opens the bind card page with the extraData and needReportVerify captured at
 * construction.
 */
package app.bindcard.presenter

import app.network.JsonResponseListener
import org.json.JSONObject

class BankCardInfoCallback(
    presenter2: BankCardListPresenter,
    extraData2: String,
    needReportVerify2: Boolean
) : JsonResponseListener {
    private val extraData: String = extraData2
    private val needReportVerify: Boolean = needReportVerify2
    private val presenter: BankCardListPresenter = presenter2

    override fun onError(errorObject: JSONObject) {
        presenter.rootView?.onQueryResult(errorObject)
    }

    override fun onResponse(response: JSONObject) {
        presenter.rootView?.showBindCardPage(response, extraData, needReportVerify)
    }

}
