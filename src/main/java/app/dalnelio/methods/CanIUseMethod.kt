/*
 * Answers the "x.canIUse" bridge call with an isAvailable flag that depends only on whether the
 * request's "method" string is empty.
 */
package app.dalnelio.methods

import android.text.TextUtils
import app.jsb.bridge.AuthResult
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optString
import dalnelio.method.BaseBridgeMethod

class CanIUseMethod : BaseBridgeMethod() {
    override val name: String = "x.canIUse"

    override fun handle(
        params: XReadableMap,
        callback: Callback,
        type: XBridgePlatformType
    ) {
        val method = params.optString("method")
        // Example: method "view.setNavBar" gives isAvailable true, while a missing or empty method
        // gives false, still as a success result.
        handleJsbResult(callback, AuthResult.AuthSuccess(mapOf("isAvailable" to TextUtils.isEmpty(method).not())))
    }

}
