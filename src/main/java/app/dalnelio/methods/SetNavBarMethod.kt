/*
 * Handles "view.setNavBar". It reads the nav-bar options from the request and hands them in one
 * configure call to the hosting activity's Settings component, which is found through
 * ComponentLocator. The reply is an empty success map, or onFailure with code 0 when no component
 * is found.
 */
package app.dalnelio.methods

import android.content.Context
import app.config.ComponentLocator
import app.config.Settings2 as Settings
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optBoolean
import com.bytedance.ies.xbridge.optInt
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper

class SetNavBarMethod : XCoreBridgeMethod() {
    override val name = "view.setNavBar"
    override val access = Access.PROTECT

    override fun handle(params: XReadableMap, callback: Callback, type: XBridgePlatformType) {
        // Empty strings become null, so a missing or "" colour, title or back-button colour
        // reaches configure as null.
        val backgroundColor = params.optString("bkgColor").takeIf { it.isNotEmpty() }
        val textColor = params.optString("textColor").takeIf { it.isNotEmpty() }
        val title = params.optString("title").takeIf { it.isNotEmpty() }
        val setBackButtonColor = params.optString("setBackButtonColor").takeIf { it.isNotEmpty() }
        // When the request leaves these out, visible defaults to true and statusBarStyle defaults
        // to 1.
        val visible = params.optBoolean("visible",true)
        val statusBarStyle = params.optInt("statusBarStyle",1)
        // This is null when there is no Context, when the activity is not a ComponentLocator, or
        // when it lacks a Settings component. That is the only failure case here.
        val refreshBridge: Settings? = provideContext(Context::class.java)?.let { context ->
            val activity = XBridgeMethodHelper.getActivity(context)
            val container = if (activity is ComponentLocator) activity else null

            container?.getComponent(Settings::class.java)
        }
        if (refreshBridge == null) {
            onFailure(callback, 0, "not provide IContainerBridge")
        } else {
            refreshBridge.configure(backgroundColor, textColor, title,visible,setBackButtonColor,statusBarStyle)
            onSuccess(callback, mutableMapOf(), "call success")
        }
    }
}
