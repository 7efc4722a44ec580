/*
 * Answers the "user.getLoginInfo" bridge call with the login service's loginTime under the key
 * login_in_timestamp. With no host context, or when the lookup or the read throws an Exception, it
 * answers failure with code 0.
 */
package app.bridge.method

import android.content.Context
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin

class LoginInfoMethod : XCoreBridgeMethod() {

    override val name: String get() = "user.getLoginInfo"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val context = provideContext(Context::class.java)

        if (context == null) {
            onFailure(callback, 0)
            return
        }

        // The service lookup and the loginTime read share one try, so an Exception from either
        // becomes failure code 0.
        try {
            val loginService = ServiceManager.getService(IServiceLogin::class.java)
            val timeLoginIn = loginService.loginTime
            onSuccess(callback, mapOf(Pair("login_in_timestamp", timeLoginIn)))
        } catch (e: Exception) {
            onFailure(callback, 0)
        }

    }
}
