/*
 * A browser variant of the cashier page that reports "browser" as its outer app id. It maps
 * payment completion codes to results for the outer pay callback. It also copies user and session
 * fields from the parsed query parameters into the page and into ShareData.signPayConfig.
 */
package app.cashier.douyin

import android.app.Activity
import android.view.View
import app.tracking.GaltaNorCallBackCenter
import app.pay.cashdesk.integrated.counter.data.ShareData
import wallet.outerpay.authorize.PayResultHelper

/**
 * Browser cashier page implementation.
 */
class BrowserCashierPage(rootView: View?, activity: Activity?) : DouyinCashierPage(rootView, activity) {

    override fun getOuterAppId(): String = "browser"

    override fun onPayCompleted(payType: Int, msg: String) {
        // Only 0 and 1 are mapped explicitly, so any other code (for example -1 or 2) is reported
        // as a cancel.
        val result = when (payType) {
            0 -> PayResultHelper.SUCCESS
            1 -> PayResultHelper.FAILURE
            else -> PayResultHelper.CANCEL
        }
        val callback = GaltaNorCallBackCenter.getInstance().outerPayCallback
        if (callback != null) {
            callback.onPayResult(PayResultHelper.buildResultJson(result))
        }
    }

    override fun parseIntentParams() {
        // The base parse runs first so that queryParams is filled from the intent before any field
        // is read from it.
        super.parseIntentParams()
        queryParams?.let {
            nickName = it["nickName"] ?: ""
            bindPhone = it["bindPhone"] ?: ""
            avatar = it["avatar"] ?: ""
            // value is parsed but not kept
            it["rooter_create_time"]?.toLongOrNull()
            // This assignment goes through the base setter, which also writes the value into
            // CashierSharedState.coldStart.
            coldStart = it["cold_start"] ?: ""
            // Unlike the other fields, token has no empty-string fallback and stays null when the
            // key is missing.
            token = it["token"]
            isSignAndPay = "sign_and_pay" == it["pay_source"]
            ShareData.signPayConfig.let { shareData ->
                shareData.isSignAndPay = isSignAndPay
                shareData.outAppId = getOuterAppId()
            }
            dypayVersion = it["dypay_version"] ?: ""
            // fromAppName is cleared on every parse.
            ShareData.signPayConfig.fromAppName = ""
        }
    }
}
