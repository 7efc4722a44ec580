package app.bridge.method

import android.content.Context
import android.content.Intent
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper
import com.quasavex.assistantphone.ui.QRCodeActivity

/**
 * Opens the app's QR code scan page from the page.
 */
class ScanCodeMethod : XCoreBridgeMethod() {
    override val name: String get() = "app.scanCode"
    override val access: XBridgeMethod.Access get() = XBridgeMethod.Access.PROTECT

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val activity = provideContext(Context::class.java)?.let { XBridgeMethodHelper.getActivity(it) }
        if (activity == null) {
            onFailure(callback, 0, "activity is null")
            return
        }
        activity.startActivity(Intent(activity, QRCodeActivity::class.java))
        onSuccess(callback, LinkedHashMap())
    }
}
