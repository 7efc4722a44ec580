/*
 * Reports a bind-card interface status as a tracking event. Common parameters are built from the
 * host's merchant and app ids, the constructor's method, code, msg and ext are added, and the
 * result is sent under one fixed event name.
 */
package pay.report

import app.anim.CashierUtils
import app.pay.bindcard.ui.RenlatixContext
import app.tracking.GaltaNorCallBackCenter
import org.json.JSONObject

class ErrorReportTask(@JvmField val method: String, @JvmField val code: String, @JvmField val msg: String, @JvmField val ext: String) : Runnable {

    override fun run() {
        // Throwables are swallowed, so a failed report never throws out of run. Missing host info
        // yields empty ids.
        try {
            val merchantId = RenlatixContext.hostInfo?.merchantId ?: ""
            val appId = RenlatixContext.hostInfo?.appId ?: ""
            val commonParams = CashierUtils.buildCommonParams(merchantId, appId)
            commonParams.put("method", method)
            commonParams.put("code", code)
            commonParams.put("msg", msg)
            commonParams.put("ext", ext)
            GaltaNorCallBackCenter.getInstance().onEvent(BIND_CARD_METHOD_EVENT, commonParams)
        } catch (ignore: Throwable) {
        }
    }

    companion object {
        private const val BIND_CARD_METHOD_EVENT = "wallet_rd_bindcard_interface_status"
    }
}
