/*
 * Cashier tracking helpers. Events start from CashierUtils.buildCommonParams with the merchant and
 * app IDs, except trackErrorEvent, which starts from an empty object. The risk-warning pop-up
 * events also parse a track_info block and map its pay type to a readable pre_method value through
 * mapPayType.
 */
package app.pay.util

import app.anim.CashierUtils
import app.tracking.GaltaNorCallBackCenter
import org.json.JSONObject

fun trackEvent(eventName: String, merchantId: String?, appId: String?) {
    val json = CashierUtils.buildCommonParams(merchantId, appId)
    GaltaNorCallBackCenter.getInstance().onEvent(eventName, json)
}

/**
 * Only "13" looks at primaryPayType: ("13", "13_4") gives "Pre_Pay_Balance_Bankcard", ("13",
 * "13_1") gives "Pre_Pay_Balance_Newcard", and an unlisted code such as "3" gives an empty string.
 */
fun mapPayType(payType: String, primaryPayType: String): String {
    return when (payType) {
        "1" -> "wx"
        "2" -> "alipay"
        "4" -> "Pre_Pay_BankCard"
        "5" -> "Pre_Pay_Balance"
        "8" -> "Pre_Pay_Credit"
        "12" -> "Pre_Pay_PayAfterUse"
        "13" -> {
            if (primaryPayType == "13_4") {
                "Pre_Pay_Balance_Bankcard"
            } else {
                "Pre_Pay_Balance_Newcard"
            }
        }
        "14" -> "Pre_Pay_SuperPay"
        else -> ""
    }
}

fun trackRiskWarnPopClick(trackInfo: String?, merchantId: String, appId: String, buttonDesc: String) {
    var json = JSONObject()
    var trackInfoJson = JSONObject()
    try {
        // If buildCommonParams throws, json stays empty and the event is still reported.
        json = CashierUtils.buildCommonParams(merchantId, appId)
        try {
            json.put("button_name", buttonDesc)
            // button_name is put before parsing, so it survives a trackInfo that fails to parse; a
            // missing track_info yields empty pay types and therefore an empty pre_method.
            trackInfoJson = JSONObject(trackInfo).optJSONObject("track_info") ?: JSONObject()
            val payType = trackInfoJson.optString("pay_type")
            val primaryPayType = trackInfoJson.optString("primary_pay_type")
            json.put("pre_method", mapPayType(payType, primaryPayType))
        } catch (e: Exception) {}
    } catch (e: Exception) {}
    // trackInfoJson is passed alongside the params and is empty when parsing failed.
    GaltaNorCallBackCenter.getInstance().reportEvent("wallet_cashier_riskwarn_pop_click", json, trackInfoJson, null)
}

fun trackRiskWarnPopImp(trackInfo: String?, merchantId: String, appId: String) {
    var json = JSONObject()
    var trackInfoJson = JSONObject()
    try {
        json = CashierUtils.buildCommonParams(merchantId, appId)
        try {
            trackInfoJson = JSONObject(trackInfo).optJSONObject("track_info") ?: JSONObject()
            val payType = trackInfoJson.optString("pay_type")
            val primaryPayType = trackInfoJson.optString("primary_pay_type")
            json.put("pre_method", mapPayType(payType, primaryPayType))
        } catch (e: Exception) {}
    } catch (e: Exception) {}
    GaltaNorCallBackCenter.getInstance().reportEvent("wallet_cashier_riskwarn_pop_imp", json, trackInfoJson, null)
}

fun trackErrorEvent(eventName: String, errorCode: String, errorMessage: String) {
    val json = JSONObject()
    try {
        json.put("params_for_special", "tppp")
        json.put("error_code", errorCode)
        json.put("error_msg", errorMessage)
    } catch (e: Exception) {
    }
    GaltaNorCallBackCenter.getInstance().onEvent(eventName, json)
}
