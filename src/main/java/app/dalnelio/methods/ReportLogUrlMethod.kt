/*
 * Serves "app.getReportLogUrl" by passing whatever BridgeUtil.getUploadUrl returns straight to
 * handleJsbResult.
 */
package app.dalnelio.methods

import app.jsb.bridge.BridgeUtil
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import dalnelio.method.BaseBridgeMethod

class ReportLogUrlMethod : BaseBridgeMethod() {
    override val name: String = "app.getReportLogUrl"

    override fun handle(params: XReadableMap, callback: Callback, type: XBridgePlatformType) {
        handleJsbResult(callback,BridgeUtil.getUploadUrl())
    }

}
