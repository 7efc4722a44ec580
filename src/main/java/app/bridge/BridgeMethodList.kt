/*
 * Lists six bridge method classes, in a fixed order, that DalneLioRegistry passes to
 * XBridge.registerMethod with XBridgePlatformType.ALL, but only on the call that first creates the
 * runtime.
 */
package app.bridge

import app.bridge.share.AuthAlipayMethod
import app.bridge.share.AuthWxMethod
import app.bridge.share.ShareContentMethod
import app.bridge.share.ShareToPlatformMethod
import app.bridge.share.SwitchStatusMethod
import app.bridge.share.TtpayForH5Method
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

/**
 * @Description: 方法列表
 */
object BridgeMethodList {
    val methods: Array<Class<out XCoreBridgeMethod>> = arrayOf(
        ShareContentMethod::class.java,
        ShareToPlatformMethod::class.java,
        TtpayForH5Method::class.java,
        AuthAlipayMethod::class.java,
        AuthWxMethod::class.java,
        SwitchStatusMethod::class.java
    )
}
