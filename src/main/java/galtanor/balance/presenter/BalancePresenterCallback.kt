/*
 * Passes network results to the presenter's root view. Successes show the balance and failures
 * show a dialog with a code and message. When rootView is null, each callback does nothing.
 */
package galtanor.balance.presenter

import app.network.JsonResponseListener
import app.network.ResultListener
import app.util.CJPayViewUtils
import galtanor.balance.model.BalanceQueryResult
import org.json.JSONObject

class BalancePresenterCallback(@JvmField val presenter: BalancePresenter) : ResultListener<Any?>, JsonResponseListener {
    override fun onFailure(code: String?, message: String?) {
        presenter.rootView?.showDialog(code, message)
    }

    override fun onSuccess(result: Any?) {
        // This cast is unchecked: a null result, or one that is not a BalanceQueryResult, throws
        // here.
        presenter.rootView?.showBalance(result as BalanceQueryResult)
    }

    /** The gateway's answer: its "response" is the trade query result. */
    override fun onResponse(response: JSONObject) {
        presenter.rootView?.showBalance(CJPayViewUtils.fromJson(response.optJSONObject("response"), BalanceQueryResult::class.java))
    }

    override fun onError(response: JSONObject) {
        // optString returns an empty string for absent keys, so the dialog can receive an empty
        // code or message.
        onFailure(response.optString("error_code"), response.optString("error_message"))
    }
}
