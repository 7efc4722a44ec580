/*
 * Base class for bridge methods with PROTECT access that turns an AuthResult into a bridge
 * callback. AuthSuccess sends a mutable copy of its result map as success. AuthError fails with
 * code 0 and the error text. sendResult and sendAuthResult simply delegate to handleJsbResult.
 */
package dalnelio.method

import app.jsb.bridge.AuthResult
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

abstract class BaseBridgeMethod : XCoreBridgeMethod() {

    override val access: XBridgeMethod.Access get() = XBridgeMethod.Access.PROTECT

    fun handleJsbResult(callback: XBridgeMethod.Callback, jsbResult: AuthResult) {
        when (jsbResult) {
            is AuthResult.AuthSuccess -> {
                 val resultMap = jsbResult.result.toMutableMap()
                onSuccess(callback, resultMap)
            }
            is AuthResult.AuthError -> onFailure(callback, 0, jsbResult.error)
        }
    }

    fun sendResult(callback: XBridgeMethod.Callback, jsbResult: AuthResult) = handleJsbResult(callback, jsbResult)

    fun sendAuthResult(callback: XBridgeMethod.Callback, jsbResult: AuthResult) = handleJsbResult(callback, jsbResult)
}
