/*
 * Protected bridge method navi.close that forwards every close request to one XCloseMethod
 * instance held by this handler.
 */
package app.dalnelio.methods

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.route.base.AbsXCloseMethod
import com.bytedance.ies.xbridge.route.bridge.XCloseMethod
import com.bytedance.ies.xbridge.route.model.XCloseMethodParamModel

class CloseMethod : AbsXCloseMethod () {

    override val access = XBridgeMethod.Access.PROTECT
    override val name = "navi.close"
    private val closeMethod = XCloseMethod()

    override fun handle (
        params: XCloseMethodParamModel,
        callback: AbsXCloseMethod.XCloseCallback,
        type: XBridgePlatformType
    ) {
        // Passes this method's provider factory to the delegate before each call, so the delegate
        // resolves context through the same providers.
        closeMethod.setProviderFactory(contextProviderFactory)
        closeMethod.handle(params, callback, type)
    }
}
