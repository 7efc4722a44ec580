/*
 * Forwards the "scenes" string of an "app.mssdkReport" bridge call to the registered report
 * service. It then answers success with an empty map whether or not a report was sent.
 */
package app.bridge.method

import android.text.TextUtils
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optString
import com.bytedance.mpaas.mssdk.IMsSdkService
import com.bytedance.news.common.service.manager.ServiceManager

class MsSdkReportMethod : XCoreBridgeMethod() {

    override val name: String get() = "app.mssdkReport"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // 初始化上报数据
        val scene = params.optString("scenes")
        // 拉取服务
        val service = ServiceManager.getService(IMsSdkService::class.java)
        // The report is skipped when the service is missing or scenes is empty, yet success still
        // follows, so the caller cannot tell a skipped report from a sent one.
        if (service != null && !TextUtils.isEmpty(scene)) {
            service.report(scene)
        }

        onSuccess(callback, LinkedHashMap())
    }
}
