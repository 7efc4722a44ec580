/*
 * Protected bridge method app.fetch. It collects the request fields from its parameters and hands
 * them to NativeBridgeImpl.performRequest, with FetchCallback wrapping this method and the
 * callback to deliver the response.
 */
package app.dalnelio.methods

import app.bridge.download.NativeBridgeImpl
import app.debug.callbacks.ComparisonHelper
import app.utils.getOptJsonObject
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

class FetchMethod : XCoreBridgeMethod () {

    override val access = XBridgeMethod.Access.PROTECT
    override val name = "app.fetch"

    override fun handle (
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val url = params.getString("url")
        val method = params.getString("method")
        // queries and header are read as optional JSON objects, and the other fields through plain
        // getters.
        val queries = params.getOptJsonObject("queries")
        val headers = params.getOptJsonObject("header")
        val data = params.getString("data")
        // Nothing is sent from here; the reply comes only through FetchCallback.
        val needCommonParams = params.getBoolean("needCommonParams")
        (ComparisonHelper.impl as NativeBridgeImpl).performRequest(url, method, queries, headers, data, needCommonParams, FetchCallback(this, callback))
    }
}
