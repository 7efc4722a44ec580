/*
 * Saves an image for "app.saveImage" by passing the "image_url" and "image_base64" params to
 * BridgeUtil.shareImage and sending back its result unchanged. Both are read with optString, and
 * shareImage decides which one it uses.
 */
package app.dalnelio.methods

import app.jsb.bridge.BridgeUtil
import dalnelio.method.BaseBridgeMethod
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optString

class SaveImageMethod : BaseBridgeMethod() {

    private val methodName = "app.saveImage"

    override val name: String get() = methodName

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val imageUrl = params.optString("image_url")
        val base64 = params.optString("image_base64")
        sendResult(callback, BridgeUtil.shareImage(imageUrl, base64))
    }
}
