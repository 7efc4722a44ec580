/*
 * Handles "view.refreshControl" in three steps. It reads "enable" as a Boolean, finds the Settings
 * component of the hosting activity through ComponentLocator, and calls setEnabled on it. Either
 * failure is reported through onFailure with code 0; otherwise an empty success map is sent.
 */
package app.dalnelio.methods

import android.content.Context
import app.config.ComponentLocator
import app.config.Settings2 as Settings
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.XReadableType
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper

class RefreshControlMethod : XCoreBridgeMethod() {
    override val name: String = "view.refreshControl"
    override val access: Access = Access.PROTECT

    override fun handle(params: XReadableMap, callback: Callback, type: XBridgePlatformType) {
        val enableValue = params.get("enable")
        // A boolean is used as is. A number is true only when it is 1, so 0 and 2 both give false.
        // A string goes through toBoolean, so "TRUE" gives true and "yes" gives false. Any other
        // type yields null.
        val isRefresh: Boolean? = enableValue.let { dynamic ->
            when (dynamic.type) {
                XReadableType.Boolean -> dynamic.asBoolean()
                XReadableType.Number -> {
                    if (dynamic.asInt() == 1) true
                    else false
                }

                XReadableType.String -> {
                    dynamic.asString().toBoolean()
                }

                else -> null
            }
        }
        // This is null when no Context is provided, when the activity is not a ComponentLocator,
        // or when the activity has no Settings component.
        val refreshBridge: Settings? = provideContext(Context::class.java)?.let { context ->
            val activity = XBridgeMethodHelper.getActivity(context)
            val container = if (activity is ComponentLocator) activity else null

            container?.getComponent(Settings::class.java)
        }

        // The value is checked before the component, so an unreadable value fails even if the
        // component also cannot be found.
        if (isRefresh == null) {
            onFailure(callback, 0, "$enableValue is not acceptable")
        } else if (refreshBridge == null) {
            onFailure(callback, 0, "not provide IContainerBridge")
        } else {
            refreshBridge.setEnabled(isRefresh)
            onSuccess(callback, mutableMapOf(), "call success")
        }
    }


}
