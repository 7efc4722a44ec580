package app.bindcard.presenter

import app.network.JsonResponseListener
import app.pay.bindcard.model.BankListResponse
import app.util.CJPayViewUtils
import org.json.JSONObject
import pay.ui.dialog.LoadingDialogManager

/** The sign order's full bank list, asked for by the card-bin page's one-key bank row: the loading closes and the answer reaches the page. */
class BankListCallback(private val presenter: BankCardListPresenter) : JsonResponseListener {

    override fun onResponse(response: JSONObject?) {
        LoadingDialogManager.cancelLoading()
        presenter.rootView?.showSignCardResult(CJPayViewUtils.fromJson(response?.optJSONObject("response"), BankListResponse::class.java))
    }

    override fun onError(response: JSONObject?) {
        LoadingDialogManager.cancelLoading()
        presenter.rootView?.showErrorMessage(response?.optString("error_code"), response?.optString("error_message"))
    }
}
