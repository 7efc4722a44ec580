/*
 * Clears cookies for "paypal.com" when a page calls "app.removePaypalCookies", then replies with
 * an empty success map.
 */
package app.dalnelio.methods

import app.media.util.CookieCleaner
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.XBridgeMethod

class RemovePaypalCookiesMethod : XCoreBridgeMethod() {

    override val name: String get() = "app.removePaypalCookies"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType,
    ) {
        // Any domain added to this list gets the same two-step clearing.
        val domainOriginList = listOf("paypal.com")
        domainOriginList.forEach {
            // Each domain is cleared twice, once for each value of the boolean flag.
            CookieCleaner.clearCookies(it, false)
            CookieCleaner.clearCookies(it, true)
        }

        onSuccess(callback, mutableMapOf())
    }
}
