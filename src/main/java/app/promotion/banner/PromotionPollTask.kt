/*
 * Promotion poll for one fixed ad placement on the withdrawal-success page. The constructor passes
 * 300 as the interval, 5 as the request limit and 5000 ms as the timeout to ResourcePollTask.
 * getParams packs the placement and host identifiers into a JSON business payload for the gateway
 * request.
 */
package app.promotion.banner

import app.anim.CashierUtils
import galtanor.balance.model.BalanceCache
import app.tracking.HostInfo as GaltaNorHostInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * 营销广告轮询任务（提现成功页）。
 */
class PromotionPollTask(host: ResourcePollTask.Host?) :
    ResourcePollTask(host, 300, 5, 5000) {
    private val placeNo = "PP202012221000251153431234"
    private val eventName = "bytepay.promotion_put.withdraw_success_page_place"

    override fun getParams(): Map<String, String?> {
        val aid = GaltaNorHostInfo.aid ?: ""
        val merchantId = BalanceCache.hostInfo?.merchantId ?: ""
        // merchant_app_id is filled from the same merchantId field as merchant_id.
        val merchantAppId = BalanceCache.hostInfo?.merchantId ?: ""
        var bizParams: String? = null
        // If JSON building throws, bizParams stays null and is passed on as null.
        try {
            bizParams = JSONObject().apply {
                put("place_no", placeNo)
                put("aid", aid)
                put("merchant_id", merchantId)
                put("merchant_app_id", merchantAppId)
                put("device_system", "android")
            }.toString()
        } catch (e: JSONException) {}
        val appId = BalanceCache.hostInfo?.appId ?: ""
        val merchantIdStr = BalanceCache.hostInfo?.merchantId ?: ""
        return CashierUtils.buildRequestParams(eventName, bizParams, appId, merchantIdStr)
    }

    /**
     * The event name doubles as the gateway path segment.
     */
    override fun getUrl(): String? {
        return CashierUtils.getTpPayHost() + "/gateway-u/" + eventName
    }
}
