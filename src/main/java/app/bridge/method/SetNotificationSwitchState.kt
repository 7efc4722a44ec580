/*
 * Bridge handler "app.setNotificationSwitchState" that turns one push notification switch on or
 * off through the push service. It reads switchMsgTag and switchState, then calls
 * setPushSwitchStatus inside a coroutine on the process-wide lifecycle scope. The result therefore
 * reaches the caller only after handle has returned. Synchronous problems fail with code 0, but
 * errors inside the coroutine are still answered as a success.
 */
package app.bridge.method

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.push.IPushService
import kotlinx.coroutines.launch

class SetNotificationSwitchState : XCoreBridgeMethod() {

    override val name: String get() = "app.setNotificationSwitchState"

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
        try {
            // If reading either parameter throws, the outer catch answers with failure code 0.
            val switchMsgTag = params.get("switchMsgTag").asString()
            val switchState = params.get("switchState").asBoolean()
            Logger.d("XSetNotificationSwitch", "handle,name:$switchMsgTag,state:$switchState")
            val pushService = ServiceManager.getService(IPushService::class.java)
            // A missing push service fails right away, before any coroutine is launched.
            if (pushService == null) {
                onFailure(callback, 0)
                return
            }
            // The process lifecycle scope is not tied to the calling page, so the switch is set
            // even if that page goes away first.
            ProcessLifecycleOwner.get().lifecycleScope.launch {
                try {
                    val setSuccess =
                        pushService.setPushSwitchStatus(context, switchMsgTag, switchState)
                    onSuccess(callback, mapOf("isSetSuccess" to setSuccess))
                } catch (exception: Exception) {
                    Logger.e("XSetNotificationSwitch", "handle:${exception.message}")
                    // Errors here occur after launch, so the outer catch never sees them. They are
                    // reported as a success with isSetSuccess false rather than as a failure.
                    onSuccess(callback, mapOf("isSetSuccess" to false))
                }
            }
        } catch (e: Exception) {
            onFailure(callback, 0)
        }
    }
}
