package app.dalnelio.methods

import app.bridge.download.BaseBridgeMethod
import app.jsb.bridge.BridgeUtil
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optDouble

class UploadReportLogMethod : BaseBridgeMethod() {

    private val methodName = "app.uploadReportLog"
    override fun getName() = methodName

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val map =
            BridgeUtil.DialogUtils.uploadAlogInternal(params.optDouble("logId").toLong())
        sendResult(callback, map)
    }
}
