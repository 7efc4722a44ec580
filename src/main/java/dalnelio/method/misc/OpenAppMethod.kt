package dalnelio.method.misc

import android.content.Context
import android.content.Intent
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optString

/**
 * Starts another installed app by its package name.
 */
class OpenAppMethod : XCoreBridgeMethod() {
    override val name: String get() = "app.openApp"
    override val access: XBridgeMethod.Access get() = XBridgeMethod.Access.PROTECT

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val context = provideContext(Context::class.java)
        val packageName = params.optString("packageName")
        val intent = if (packageName.isEmpty()) null else context?.packageManager?.getLaunchIntentForPackage(packageName)
        if (context == null || intent == null) {
            onFailure(callback, 0, "app not installed")
            return
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        onSuccess(callback, LinkedHashMap())
    }
}
