/*
 * Handles events from the withdraw result page for a CJPayWithdrawResultFragment. Most of them
 * send tracking events through GaltaNorCallBackCenter, and only when the fragment's balanceLogger
 * is a WithdrawResultPresenter. Refresh sets the fragment's isLoading flag and, if the presenter's
 * model is a BalanceEventTask, posts a trade query whose response reaches a
 * BalancePresenterCallback. Request and link fields are read from BalanceCache, and missing ids or
 * process info become empty strings. Banner and FAQ clicks are sent on to BannerClickHandler
 * together with the presenter.
 */
package galtanor.withdraw.fragment.callback

import android.text.TextUtils
import app.tracking.GaltaNorCallBackCenter
import app.network.NetworkClient2
import app.anim.CashierUtils
import app.promotion.banner.AmountFormatter
import app.promotion.banner.BannerClickHandler
import galtanor.balance.model.BalanceCache
import galtanor.balance.model.BalanceQueryResult
import app.balance.banner.BalanceResultBasePage
import galtanor.balance.presenter.BalancePresenter
import galtanor.balance.presenter.BalancePresenterCallback
import galtanor.balance.task.BalanceEventTask
import cashdesk.sdk.model.HttpRiskInfo
import cashdesk.sdk.model.ProcessInfo
import galtanor.withdraw.presenter.WithdrawResultPresenter
import com.android.ttcjpaysdk.thirdparty.balancewithdraw.fragment.CJPayWithdrawResultFragment
import app.util.CJPayViewUtils
import org.json.JSONException
import org.json.JSONObject

class WithdrawResultCallback(val fragment: CJPayWithdrawResultFragment) : BalanceResultBasePage.BalanceResultCallback {
    /**
     * Logs only a banner impression, and logs nothing when balanceLogger is another type.
     */
    override fun onPayResult(order_no: String?, app_id: String?, merchant_id: String?, income: Int, out: Int, balance: Long, count: String?) {
        if (fragment.balanceLogger is WithdrawResultPresenter) {
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_tixian_progress_banner_imp", (fragment.balanceLogger as WithdrawResultPresenter).getBannerParams(balance, order_no, app_id, merchant_id, income, out, count ))
        }
    }

    override fun onRetry() {
        fragment.isLoading = false
    }

    override fun onRefresh() {
        //去刷新
        fragment.isLoading = true
        // The query is sent only when a presenter exists and its model is a BalanceEventTask.
        // Otherwise only isLoading and the click event below take effect.
        fragment.presenter?.let { initialPresenter ->
            (initialPresenter.model as? BalanceEventTask)?.let { balanceEventTask ->
                (fragment.presenter as BalancePresenter).run {
                    // The callback wraps this BalancePresenter, so the query response is delivered
                    // to it.
                    val presenterCallback = BalancePresenterCallback(this)
                    val processInfo= ProcessInfo().apply {
                        // An absent process id is sent as an empty string rather than being left
                        // out.
                        process_id = BalanceCache.userInfo?.process_info?.process_id ?: ""
                    }
                    val httpRiskInfo = HttpRiskInfo().apply {
                        identity_token = ""
                        risk_str = HttpRiskInfo.RiskStr().apply {

                            riskInfoParamsMap = BalanceCache.sdkConfig?.getRiskInfoParams()
                        }
                    }
                    // The URL and the outer params use the trade_query name, while the body's
                    // method field carries cashdesk.sdk.pay.query.
                    val method = CashierUtils.getRequestUrl("bytepay.cashdesk.trade_query", 2)
                    var json: JSONObject? = JSONObject()
                    // If building the JSON throws, requestParams is null and that null is still
                    // passed to getRequestParams.
                    val requestParams = try {
                        json?.let { json1 ->
                            json1.put("method", "cashdesk.sdk.pay.query")
                            json1.put("process_info", processInfo.toJson())
                            json1.put("risk_info", httpRiskInfo.toJson())
                            json1.put("exts", JSONObject())
                        }
                        json!!.toString()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        null
                    }
                    val appId = BalanceCache.sdkConfig?.appId ?: ""
                    val mid =
                        BalanceCache.sdkConfig?.merchantId ?: ""
                    val params =
                        CashierUtils.getRequestParams("bytepay.cashdesk.trade_query", requestParams, appId, mid)
                    balanceEventTask.track(
                        NetworkClient2.post(
                            method, params,
                            CashierUtils.getRequestHeaders(BalanceCache.sdkConfig?.extraHeaderMap),
                            presenterCallback
                        )
                    )
                }
            }
        }

        // The refresh click is logged whether or not a query was sent.
        fragment.balanceLogger?.let {
            if (it is WithdrawResultPresenter) {
                GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_withdraw_result_refresh_click", it.withCommonParams(null))
            }
        }

    }

    override fun onCancel() {
        fragment.isLoading = true
    }

    override fun onPayResultWithCode(order_no: String?, app_id: String?, merchant_id: String?, income: Int, out: Int, balance: Long, count: String?, url: String?) {
        // The banner click is handled even when the cast yields null; only the click event needs
        // the presenter.
        val resultPresenter = fragment.balanceLogger as? WithdrawResultPresenter
        BannerClickHandler.handleBannerClick(fragment.context, url, count, "", resultPresenter)
        resultPresenter?.let {
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_tixian_progress_banner_click", it.getBannerParams(balance, order_no, app_id, merchant_id, income, out, count))
        }
    }

    /**
     * Logs the trade amount, which falls back to 0 when the result or its trade info is missing,
     * then hands the FAQ path to BannerClickHandler.
     */
    override fun onShowBalance(result: BalanceQueryResult?) {
        fragment.balanceLogger.let {
            var winner: WithdrawResultPresenter? = it as? WithdrawResultPresenter
            winner?.let { winner1 ->
                GaltaNorCallBackCenter.getInstance().onEvent("wallet_tixian_progress_reason", winner1.withCommonParams(winner1.getAmountParams(result?.trade_info?.trade_amount ?: 0))
                )
            }
        }

        val merchantId: String =
            BalanceCache.sdkConfig?.merchantId ?: ""
        val appId: String = BalanceCache.sdkConfig?.appId ?: ""
        // For example, merchantId m1 and appId a1 give
        // /withdraw/faq?type=withdraw&merchant_id=m1&app_id=a1. Values are appended as they are,
        // so empty ids leave the keys with no value.
        val stringBuilder = StringBuilder()
        stringBuilder.append("/withdraw/faq?type=withdraw")

        stringBuilder.append("&merchant_id=")
        stringBuilder.append(merchantId)

        stringBuilder.append("&app_id=")
        stringBuilder.append(appId)

        BannerClickHandler.handleBannerClick(
            fragment.activity, "0", stringBuilder.toString(),
            "",
            fragment.balanceLogger as? WithdrawResultPresenter
        )
    }
    /**
     * Sends two events before going back: the done-button click with amount and status, then the
     * time spent on the page. Both are skipped when the logger is another type, but the back press
     * always happens.
     */
    override fun onBackPressed(){
        (fragment.balanceLogger as? WithdrawResultPresenter)?.run {
            val tradeStatus = BalanceCache.balanceResult?.trade_info?.trade_status ?: ""
            var status = AmountFormatter.statusText(tradeStatus)
            val json = getAmountParams(BalanceCache.balanceResult?.trade_info?.trade_amount ?: 0L)
            // A null or empty status text is stored as an empty string.
            CJPayViewUtils.safePut(json, "status", if (!TextUtils.isEmpty(status)) status else "")
            GaltaNorCallBackCenter.getInstance().onEvent(
                "wallet_tixian_progress_donebutton_click", withCommonParams(json))
            // Residence time is the current time minus the fragment's enterTime, in milliseconds.
            // For example, entering at 1000 and leaving at 4500 logs 3500.
            val entertime = fragment.enterTime
            val json1 = JSONObject()
            CJPayViewUtils.safePut(
                json1,
                "time",
                System.currentTimeMillis() - entertime
            )
            GaltaNorCallBackCenter.getInstance().onEvent(
                "wallet_rd_withdraw_result_residence_time", withCommonParams(json1))
        }
        fragment.activity?.onBackPressed()
    }
}
