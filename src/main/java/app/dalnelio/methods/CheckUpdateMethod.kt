/*
 * Bridge method app.checkUpdate: when a context is present, it sets the activity's Settings2
 * toolbarHide flag and forces an update check, then replies with an empty AuthSuccess whether or
 * not there was a context.
 */
package app.dalnelio.methods

import android.content.Context
import app.bridge.download.NativeBridgeImpl
import app.bridge.download.UpdateStatusListener
import app.config.ComponentLocator
import app.config.Settings2
import app.debug.callbacks.ComparisonHelper
import app.jsb.bridge.AuthResult
import dalnelio.method.BaseBridgeMethod
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper
import com.bytedance.mpaas.update.UpdateV2Helper

internal class CheckUpdateMethod : BaseBridgeMethod() {

    override val name = "app.checkUpdate"

    override fun handle (
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val context: Context? = provideContext(Context::class.java)
        // Null when there is no context, the activity is not a ComponentLocator, or it has no
        // Settings2 component; the listener then receives null.
        val settings: Settings2? = provideContext(Context::class.java)?.let {
            (XBridgeMethodHelper.getActivity(it) as? ComponentLocator)?.getComponent(Settings2::class.java) as Settings2?
        }

        // An impl that is not a NativeBridgeImpl makes this cast throw before any reply is sent.
        if (context != null)
        (ComparisonHelper.impl as NativeBridgeImpl).let {
            settings?.toolbarHide = true
            UpdateV2Helper.forceCheckUpdate(context, UpdateStatusListener(settings))
        }

        sendResult(callback, AuthResult.AuthSuccess(emptyMap()))
    }
}
