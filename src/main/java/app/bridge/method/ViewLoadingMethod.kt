/*
 * Shows or hides a loading indicator for the "view.loading" bridge call, which reports PROTECT
 * access. Style "pull" sets visibility on the Settings2 component taken from the hosting activity.
 * Any other style goes to BridgeUtil.viewLoading2 with the show flag, style and text. Both paths
 * answer success with an empty map. The pull path fails with code 0 when that component cannot be
 * reached.
 */
package app.bridge.method

import android.content.Context
import app.config.ComponentLocator
import app.config.Settings2
import app.jsb.bridge.BridgeUtil
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper

class ViewLoadingMethod : XCoreBridgeMethod() {
    override val name: String get() = bridgeName

    override val access: XBridgeMethod.Access get() = bridgeAccess

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // show, style and text are read with plain getters, and no defaults are supplied here.
        val isVisible = params.getBoolean("show")
        val style = params.getString("style")
        val text = params.getString("text")
        // The pull style bypasses the shared loading view, and instead asks the
        // hosting activity for its Settings2 component.
        if (style == "pull") {
            val activity = provideContext(Context::class.java)?.let {
                XBridgeMethodHelper.getActivity(it)
            }
            // With no context, or an activity that is not a ComponentLocator, loadingHelper is
            // null and the call fails just below.
            val loadingHelper = activity as? ComponentLocator
            val threeColumnsVisibleService = loadingHelper?.getComponent(Settings2::class.java)
            if (threeColumnsVisibleService == null) {
                onFailure(callback, 0, "not provide IContainerBridge")
                return
            }
            // Sets visibility as the show parameter says.
            threeColumnsVisibleService.setVisible(isVisible)
        } else {
            // text is passed on only here, and the pull path ignores it.
            BridgeUtil.viewLoading2(isVisible, style, text)
        }
        onSuccess(callback, LinkedHashMap())
    }


    private val bridgeName: String = "view.loading"

    private val bridgeAccess: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT
}
