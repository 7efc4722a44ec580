/*
 * Handles a create-trade response. A success sends a track event and passes the response data to
 * the page as the new payment type. A failure shows an error toast.
 */
package cashier.outerpay.query

import app.network.ResultListener
import app.cashdesk.model.DeductResponse
import app.tracking.GaltaNorCallBackCenter
import app.util.CJPayViewUtils
import org.json.JSONObject
import wallet.outerpay.authorize.CashierSharedState

class CreateTradeTrackCallback(
    val presenter: TradeCreatePresenter,
    val from: String
) : ResultListener<Any?> {
    override fun onSuccess(data: Any?) {
        val response = data as DeductResponse?
        if (response?.code == "CA0000") {
            // Duration runs from presenter.trackStartTime to now, and result 1 marks success.
            reportPayTrackEvent(System.currentTimeMillis() - presenter.trackStartTime, 1, from)
            presenter.rootView?.onPaymentTypeChanged(response!!.data)
        } else {
            // A rejected response shows its error message but sends no track event.
            presenter.rootView?.showErrorToast(response?.error?.msg)
        }
    }

    override fun onFailure(code: String?, msg: String?) {
        // A request failure is tracked with result 0 before the toast is shown.
        reportPayTrackEvent(System.currentTimeMillis() - presenter.trackStartTime, 0, from)
        presenter.rootView?.showErrorToast(msg)
    }

}

/**
 * Builds the outer-pay track event. The field "result" is left out when result is null. Any
 * exception while adding the fixed platform fields is swallowed, so the event is still sent.
 */
private fun reportPayTrackEvent(duration: Long, result: Number?, from: String) {
    val params = JSONObject()
    CJPayViewUtils.putSafely(params, "outer_aid", CashierSharedState.outerAppId)
    CJPayViewUtils.putSafely(params, "cold_start", CashierSharedState.coldStart)
    CJPayViewUtils.putSafely(params, "from", from)
    CJPayViewUtils.putSafely(params, "duration", duration)
    if (result != null) {
        CJPayViewUtils.putSafely(params, "result", result.toInt())
    }
    try {
        params.put("os_name", "android")
        params.put("app_platform", "native")
        params.put("params_for_special", "tppp")
        params.put("is_chaselight", 1)
    } catch (e: Exception) {
    }
    GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_outerpay_track_event", params)
}
