/*
 * Sends tracking events for the authorization flow through GaltaNorCallBackCenter. Click and
 * result events start from common params built from the shared host merchant and app ids, then add
 * their own fields. Errors are sent as a separate exception log event with a fixed tag.
 */
package wallet.outerpay.authorize.request

import app.anim.CashierUtils
import app.pay.pwd.action.PwdActionHandler
import app.tracking.GaltaNorCallBackCenter
import app.pay.cashdesk.integrated.counter.data.ShareData
import org.json.JSONObject

class AuthorizeLogger : PwdActionHandler {

    fun reportButtonClick(buttonName: String) {
        val params = CashierUtils.buildCommonParams(
            ShareData.hostInfo.merchantId,
            ShareData.hostInfo.appId
        ).apply {
            // The clicked button's name is the only field added on top of the common params.
            put("button_name", buttonName)
        }
        GaltaNorCallBackCenter.getInstance().onEvent("wallet_tixian_businesstopay_auth_click", params)
    }

    fun reportResult(result: String, errorCode: String, errorMsg: String) {
        val params = CashierUtils.buildCommonParams(
            ShareData.hostInfo.merchantId,
            ShareData.hostInfo.appId
        ).apply {
            // The result, error code and error message are added exactly as the caller passes
            // them.
            put("result", result)
            put("error_code", errorCode)
            put("error_message", errorMsg)
        }
        GaltaNorCallBackCenter.getInstance().onEvent("wallet_businesstopay_auth_result", params)
    }

    fun reportError(methodName: String, errorCode: String?, errorMsg: String?, subCode: String?) {
        val tracker = GaltaNorCallBackCenter.getInstance()
        // Any exception thrown while building or sending the error event is caught and dropped, so
        // the caller never sees it.
        try {
            val json = JSONObject().apply {
                put("tag", "GaltaNorOuterAuthorizeActivity")
                put("method_name", methodName)
                // errorMsg is put even when null, while errorCode and subCode fall back to empty
                // strings through orEmpty.
                put("error_msg", errorMsg)
                put("error_code", errorCode.orEmpty())
                put("ext", subCode.orEmpty())
            }
            tracker.reportEvent("wallet_rd_exception_log", json)
        } catch (e: Exception) { }
    }
}
