/*
 * Forwards a log line from the bridge into GaltaNorLogger at the level the caller names, and uses
 * the debug level for any level string it does not match.
 */
package galtanor.bridge.methods

import android.content.Context
import android.text.TextUtils
import app.bridge.payment.PaymentBridgeMethod
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod
import galtanor.log.GaltaNorLogger
import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.alog")
class AlogMethod : PaymentBridgeMethod() {
    
    private val methodName = "ttcjpay.alog"
    
    override fun invokeHost(context: Context, params: JSONObject, callback: ICJPayXBridgeCallback) {
        val level = params.optString("level")
        val tag = params.optString("tag")
        val log = params.optString("log")
        // An empty or missing tag sets noStack to true for whichever logger call follows.
        val noStack = TextUtils.isEmpty(tag)
        // Level names are matched case-sensitively, so a value such as lowercase info lands in the
        // debug branch.
        when (level) {
            "INFO" -> GaltaNorLogger.logInfoRaw(tag, log, noStack)
            "WARN" -> GaltaNorLogger.logWarnRaw(tag, log, noStack)
            "ERROR" -> GaltaNorLogger.logErrorRaw(tag, log, noStack)
            else -> GaltaNorLogger.logDebugRaw(tag, log, noStack)
        }
    }
    
    override val name: String
        get() = methodName
}
