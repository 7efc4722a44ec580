/*
 * Handles the "app.authAlipay" bridge call. It reads auth_info, then checks that a context exists
 * and that the com.eg.android.AlipayGphone package is installed, and only then starts an
 * AuthRunnable on a new thread. Each outcome reaches the caller through sendAuthResult.
 */
package app.bridge.share

import android.content.Context
import app.auth.AuthRunnable
import app.auth.SingletonHolder
import app.bbs.url.ValueHolder
import dalnelio.method.BaseBridgeMethod
import app.jsb.bridge.AuthResult
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optString
import com.bytedance.mpaas.activity.ActivityStack
import com.ss.android.common.util.ToolUtils

class AuthAlipayMethod : BaseBridgeMethod() {
    override val name: String
        get() = "app.authAlipay"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val context = provideContext(Context::class.java)

        val authInfo = params.optString("auth_info")

        // Every branch, including the background one, reports through this lambda, so the bridge
        // callback always gets its answer from sendAuthResult.
        val sendResult = { res: AuthResult ->
            sendAuthResult(callback, res)
        }

        if (context != null) {
            if (!ToolUtils.isInstalledApp(context, "com.eg.android.AlipayGphone")) {
                sendResult(AuthResult.AuthError("wx_not_install"))
            } else {
                // The activity on top of the stack at this moment goes to the runnable. handle
                // returns as soon as the thread starts, and the result comes later through the
                // ValueHolder.
                val currentActivity = ActivityStack.getTopActivity()
                // The Alipay auth call runs off the calling thread
                val authRunnable = AuthRunnable(SingletonHolder.InstanceHolder.INSTANCE, currentActivity, authInfo, ValueHolder(sendResult))
                Thread(authRunnable).start()
            }
        } else {
            sendResult(AuthResult.AuthError("context is null"))
        }
    }
}
