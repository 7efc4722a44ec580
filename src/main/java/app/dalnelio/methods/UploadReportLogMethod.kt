/*
 * Handles "app.uploadReportLog" by passing a numeric logId to BridgeUtil.uploadAlogInternal and
 * returning its map unchanged through sendResult.
 */
package app.dalnelio.methods

import dalnelio.method.BaseBridgeMethod
import app.jsb.bridge.BridgeUtil
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optDouble

class UploadReportLogMethod : BaseBridgeMethod() {

    private val methodName = "app.uploadReportLog"
    override val name: String get() = methodName

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // optDouble then toLong truncates toward zero, so 12.9 becomes 12.
        val map =
            BridgeUtil.uploadAlogInternal(params.optDouble("logId").toLong())
        sendResult(callback, map)
    }
}
