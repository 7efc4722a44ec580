package app.bridge.method

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper

/**
 * Opens the phone's camera app from the page.
 */
class OpenCameraMethod : XCoreBridgeMethod() {
    override val name: String get() = "app.openCamera"
    override val access: XBridgeMethod.Access get() = XBridgeMethod.Access.PROTECT

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val activity = provideContext(Context::class.java)?.let { XBridgeMethodHelper.getActivity(it) }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (activity == null || intent.resolveActivity(activity.packageManager) == null) {
            onFailure(callback, 0, "no camera app")
            return
        }
        activity.startActivity(intent)
        onSuccess(callback, LinkedHashMap())
    }
}
