/*
 * Sends cashier tracking events through GaltaNorCallBackCenter. Every method except
 * reportMissingParams builds on CashierParamsBuilder's common params and adds event-specific
 * fields. Exceptions from JSON puts are caught and ignored; only reportCreateTradeTime also wraps
 * the param build and the send in its try. ConfirmClickReporter additionally passes the same
 * params to the custom action listener.
 */
package app.cashier.params

import com.android.ttcjpaysdk.ttcjpayapi.ICustomActionListener
import app.anim.ToastUtils2
import app.tracking.GaltaNorCallBackCenter
import org.json.JSONObject

object CashierTracker {

    /**
     * 创建订单耗时埋点
     */
    fun reportCreateTradeTime(elapsed: Long, success: Boolean) {
        try {
            val commonParams = CashierParamsBuilder.buildCommonParams().apply {
                // The flag is inverted: success is sent as "0" and failure as "1".
                put("is_success", if (success) "0" else "1")
                put("time", elapsed)
            }
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_bd_trade_create_time", commonParams)
        } catch (e: Exception) { }
    }

    /**
     * 上报缺失参数日志
     */
    fun reportMissingParams(interfaceType: String, serviceName: String, aid: String?, did: String?, merchantId: String?) {
        // Reports only when at least one of aid, did or merchantId is null or empty, and the event
        // name is the caller's serviceName. For example, if aid and merchantId are missing,
        // missing_params is "aid, merchantId".
        if (aid.isNullOrEmpty() || did.isNullOrEmpty() || merchantId.isNullOrEmpty()) {
            val missingParams = mutableListOf<String>()
            if (aid.isNullOrEmpty()) missingParams.add("aid")
            if (did.isNullOrEmpty()) missingParams.add("did")
            if (merchantId.isNullOrEmpty()) missingParams.add("merchantId")
            try {
                val jsonObject = JSONObject().apply {
                    put("interface_type", interfaceType)
                    put("missing_params", missingParams.joinToString())
                }
                GaltaNorCallBackCenter.getInstance().onEvent(serviceName, jsonObject)
            } catch (e: Exception) {}
        }
    }

    /**
     * 上报收银台新增卡点击
     */
    @JvmStatic
    fun reportAddNewCard(from: String) {
        // The params are built outside the try, so any exception from building them reaches the
        // caller. The same holds in reportMethodPageClick and ConfirmClickReporter.
        val commonParams = CashierParamsBuilder.buildCommonParams()
        try {
            commonParams.put("from", from)
        } catch (e: Exception) {}

        GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_add_newcard_click", commonParams)
    }

    /**
     * 支付方式页点击上报
     */
    @JvmStatic
    fun reportMethodPageClick(iconName: String) {
        val commonParams = CashierParamsBuilder.buildCommonParams()
        try {
            commonParams.put("icon_name", iconName)
        } catch (e: Exception) {}
        GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_method_page_click", commonParams)
    }



    /**
     * 确认支付按钮点击上报
     */
    object ConfirmClickReporter {
        @JvmStatic
        fun report(iconName: String, bankName: String?, bankType: String?) {
            val commonParams = CashierParamsBuilder.buildCommonParams()
            try {
                commonParams.put("icon_name", iconName)
                if (bankName != null) commonParams.put("bank_name", bankName)
                // Bank type codes "1" to "4" map to fixed card-type labels, and any other code
                // sends 未知. A null bankType omits the field, as a null bankName does.
                if (bankType != null) commonParams.put("bank_type", when (bankType) {
                    "1" -> "借记卡"
                    "2" -> "信用卡"
                    "3" -> "准贷记卡"
                    "4" -> "预付费卡"
                    else -> "未知"
                })
            } catch (e: Exception) {}
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_confirm_click", commonParams)
            // After the tracking event, the same params are converted to a map and passed to the
            // custom action listener, if one is registered.
            GaltaNorCallBackCenter.getInstance().customActionListener?.onAction(ICustomActionListener.ActionType.CASHIER_CONFIRM_CLICK, ToastUtils2.jsonToMap(commonParams))
        }
    }


}
