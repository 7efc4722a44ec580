/*
 * Supplies the pay-again service with the counter's current order context. Most values are read
 * fresh on each call from the shared pay-info and checkout responses in ShareData. When any link
 * in that chain is missing, they fall back to an empty string, false, "0" or null. Log params and
 * unavailable card ids come from the activity instead. Both front flags are fixed to false.
 */
package app.counter.callbacks

import app.tracking.HostInfo
import app.pay.cashdesk.integrated.counter.data.ShareData
import cashdesk.sdk.model.HttpRiskInfo
import app.cashdesk.ui.CashierParams
import com.android.ttcjpaysdk.base.service.IPayAgainService
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import org.json.JSONObject

class CounterPayAgainParams(private val activity: CJPayCounterActivity) : IPayAgainService.OuterParams {

    override fun getCommonLogParams(): JSONObject {
        return CashierParams.buildCommonParams(activity.j?.source)
    }

    override fun getHostInfo(): JSONObject {
        val hostInfoUtils = HostInfo.GaltaNorHostInfoUtils
        val hostInfo = HostInfo().apply {
            // Both ids come from the same merchant_info, and a missing one becomes an empty string
            // rather than being left unset.
            appId = ShareData.payInfoResponse?.data?.pay_params?.channel_data?.merchant_info?.app_id ?: ""
            merchantId = ShareData.payInfoResponse?.data?.pay_params?.channel_data?.merchant_info?.merchant_id ?: ""
        }
        return hostInfoUtils.toJson(hostInfo)
    }

    override fun getNeedResignCard(): Boolean {
        return ShareData.payInfoResponse?.data?.pay_params?.channel_data?.need_resign_card ?: false
    }

    override fun getProcessInfo(): JSONObject? {
        return ShareData.payInfoResponse?.data?.pay_params?.channel_data?.process_info?.toJson()
    }

    override fun getPwdCheckWay(): String {
        // Defaults to "0" when user_info or anything above it is absent.
        return ShareData.payInfoResponse?.data?.pay_params?.channel_data?.user_info?.pwd_check_way ?: "0"
    }

    override fun getRiskInfo(): JSONObject {
        val riskInfoParams = HttpRiskInfo().apply {
            // The identity token is set to an empty string on every call; only the risk map, taken
            // from a freshly created param cache, carries data.
            identity_token = ""
            risk_str = HttpRiskInfo.RiskStr().apply {
                riskInfoParamsMap = CashierParams.createParamCache().getRiskInfoParams()
            }
        }
        return riskInfoParams.toJson()
    }

    override fun getTradeNo(): String {
        return ShareData.checkoutResponse?.data?.trade_info?.trade_no ?: ""
    }

    override fun getUnavailableCardIds(): HashMap<String, String> {
        return activity.H
    }

    override fun getIsFront(): Boolean {
        return false
    }

    override fun getIsFrontStandard(): Boolean {
        return false
    }
}
