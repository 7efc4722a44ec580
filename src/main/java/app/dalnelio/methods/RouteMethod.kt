/*
 * Opens an in-app route for "app.route". It reads "routeUrl", forces its status_height query
 * parameter to 0, and passes the URL with the provided Context to BridgeUtil.openSchema, whose
 * result is returned as is.
 */
package app.dalnelio.methods

import android.content.Context
import app.jsb.bridge.BridgeUtil
import dalnelio.method.BaseBridgeMethod
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optString
import com.quasavex.assistantphone.base.utils.TTNetUtils

class RouteMethod : BaseBridgeMethod() {

    private val methodName = "app.route"

    override val name: String get() = methodName

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val context = provideContext(Context::class.java)
        var url: String? = params.optString("routeUrl")
        // An empty string is turned into null, so the later steps see one form of "no URL" whether
        // the param was absent or blank.
        if (url.isNullOrEmpty()) {
            url = null
        }
        // 状态高度设置成0
        url = TTNetUtils.replaceQueryParam(url, "status_height", "0")
        sendResult(callback, BridgeUtil.openSchema(context, url))
    }


}
