/*
 * Prepares the outer-pay page from its launch data and reports the payment result.
 * parseIntentParams runs after the base parsing. It tells the launching caller to hide its loading
 * view, copies the query parameters into inherited fields, and parses the payInfo JSON. It then
 * writes the sign-pay settings into the shared ShareData.signPayConfig. getOuterAppId returns the
 * appId filled in during that parse.
 */
package app.cashier.douyin

import android.app.Activity
import android.os.Bundle
import android.os.ResultReceiver
import android.view.View
import app.tracking.GaltaNorCallBackCenter
import app.pay.cashdesk.integrated.counter.data.ShareData
import org.json.JSONObject
import wallet.outerpay.authorize.PayResultHelper

/**
 * Outer-pay page: reads the launch parameters and payInfo, and reports the pay result
 * to the outer pay callback.
 */
open class OuterPayPresenter(view: View?, activity: Activity?) :
    DouyinCashierPage(view, activity) {

    /**
     * Stays empty until parseIntentParams finds query parameters.
     */
    var appId: String = ""
    var appName: String = ""
    var payInfo: JSONObject? = null
    val hostActivity: Activity? = activity

    override fun getOuterAppId(): String {
        return appId
    }

    override fun parseIntentParams() {
        // Base parsing runs first, because the steps below read queryParams and this method never
        // sets it.
        super.parseIntentParams()

        // Tell the caller to hide its loading view
        hostActivity?.intent?.let { intent ->
            val receiver =
                intent.getParcelableExtra<ResultReceiver>("hide_loading_callback")
            // Sends result code 0 with an empty Bundle, and does nothing when the intent carries
            // no receiver under that key.
            receiver?.send(0, Bundle())
        }

        // Parse params -> payInfo
        queryParams?.let { map ->
            nickName = map["nickName"] ?: ""
            bindPhone = map["bindPhone"] ?: ""
            avatar = map["avatar"] ?: ""
            map["rooter_create_time"]?.toLongOrNull()
            coldStart = map["cold_start"] ?: ""

            val payInfoStr = map["payInfo"] ?: ""
            // A missing or malformed payInfo becomes an empty JSONObject, so the payInfo!! reads
            // below do not throw and optString yields "".
            payInfo = try {
                JSONObject(payInfoStr)
            } catch (_: Exception) {
                JSONObject()
            }

            // The "dypay_version" key wins when it is present, even if it is empty. Otherwise
            // "version" is read.
            dypayVersion = if (payInfo!!.has("dypay_version"))
                payInfo!!.optString("dypay_version") ?: ""
            else
                payInfo!!.optString("version") ?: ""

            token = payInfo!!.optString("token") ?: ""

            appName = payInfo!!.optString("appName") ?: ""
            payInfo!!.optString("pkgName")
            appId = payInfo!!.optString("appId")
            // Only the exact value "sign_and_pay" makes this true.
            isSignAndPay = "sign_and_pay" == payInfo!!.optString("pay_source")
            pendingText = payInfo!!.optString("bind_content") ?: ""

            val cfg = ShareData.signPayConfig
            cfg.isSignAndPay = isSignAndPay
            cfg.outAppId = appId
            cfg.fromAppName = appName
        }
    }

    override fun onPayCompleted(resultCode: Int, extra: String) {
        // 0 maps to SUCCESS and 1 to CANCEL, and every other code, 2 included, maps to FAILURE.
        val payResult = when (resultCode) {
            0 -> PayResultHelper.SUCCESS
            1 -> PayResultHelper.CANCEL
            else -> PayResultHelper.FAILURE
        }
        GaltaNorCallBackCenter.getInstance().outerPayCallback?.onPayResult(
            PayResultHelper.buildResultJson(payResult)
        )
    }

}
