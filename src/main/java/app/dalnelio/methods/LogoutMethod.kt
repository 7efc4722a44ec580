/*
 * Handles the protected "app.logout" call. It asks the IServiceLogin service from ServiceManager
 * to log out, passing a LogoutListener built on the launch application, and then replies with
 * success. The cast of ComparisonHelper.impl throws ClassCastException when any other bridge
 * implementation is installed, and that aborts the call before logout.
 */
package app.dalnelio.methods

import app.bridge.download.LogoutListener
import app.bridge.download.NativeBridgeImpl
import app.debug.callbacks.ComparisonHelper
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin

class LogoutMethod : XCoreBridgeMethod() {

    private val methodName = "app.logout"

    override val name: String get() = methodName

    override val access: XBridgeMethod.Access get() = XBridgeMethod.Access.PROTECT

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType,
    ) {
        // Nothing is put into this map, so the success payload is always empty.
        val data = mutableMapOf<String, Any>()
        val application = LaunchApplication.sApplication
        params.getString("scene")
        // the bridge implementation must be the native one
        ComparisonHelper.impl as NativeBridgeImpl
        // When the launch application is null, logout is skipped but success is still sent below.
        if (application != null) {
            ServiceManager.getService(IServiceLogin::class.java).logout(LogoutListener(application))
        }
        onSuccess(callback, data)
    }
}
