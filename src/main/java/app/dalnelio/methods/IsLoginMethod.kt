/*
 * Answers "user.isLogin" with a one-entry map {"isLogin": Boolean} taken from UserSession, wrapped
 * in AuthSuccess and sent through sendResult.
 */
package app.dalnelio.methods

import app.core2.UserSession
import app.jsb.bridge.AuthResult.AuthSuccess
import dalnelio.method.BaseBridgeMethod
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap

class IsLoginMethod : BaseBridgeMethod() {
    private val methodName = "user.isLogin"
    override val name: String get() = methodName

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType,
    ) {
        // The login state is read on every call, so each reply shows the session as it is at that
        // moment.
        val callbackMap = mapOf(Pair("isLogin", UserSession.isUserLogin()))
        sendResult(callback, AuthSuccess(callbackMap))
    }
}
