/*
 * Answers the app.getSwitchStatus bridge call with the values of the switches named in the params
 * array. A missing or empty array gets AuthError instead.
 */
package app.bridge.share

import app.jsb.bridge.AuthResult.AuthError
import app.jsb.bridge.AuthResult.AuthSuccess
import dalnelio.method.BaseBridgeMethod
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optArray
import com.bytedance.mpaas.utils.AppSettingsUtils

class SwitchStatusMethod : BaseBridgeMethod() {


    private val methodName = "app.getSwitchStatus"
    override val name: String get() = methodName

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType,
    ) {
        val pendingList = optArray(params, "name")?.toList()
        if (!pendingList.isNullOrEmpty()) {
            val statusMap = mutableMapOf<String, Any>()

            // Only personalRecommend is recognised; other names are skipped, and a repeated name
            // overwrites the same key. For example, ["personalRecommend", "foo"] produces a list
            // map holding only personalRecommend.
            pendingList.forEach {
                when (it) {
                    "personalRecommend" -> statusMap["personalRecommend"] =
                        AppSettingsUtils.getPersonalRecommendStatus()

                    else -> {}
                }
            }
            sendResult(callback, AuthSuccess(mapOf("list" to statusMap)))
        } else {
            sendResult(callback, AuthError("switch is empty"))
            return
        }
    }
}
