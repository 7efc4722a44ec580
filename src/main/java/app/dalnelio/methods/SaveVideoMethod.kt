/*
 * Saves the video at the "url" param for "app.saveVideo". A FragmentActivity taken from the
 * provided Context is required. The reply comes from the completion lambda of
 * BridgeUtil.saveVideo2, so it may arrive after handle returns.
 */
package app.dalnelio.methods

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.jsb.bridge.BridgeUtil
import dalnelio.method.BaseBridgeMethod
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper

class SaveVideoMethod : BaseBridgeMethod() {

    private val methodName = "app.saveVideo"

    override val name: String get() = methodName

    companion object {
        const val defaultFlag = 0
    }


    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val url = params.optString("url")
        // The safe cast also gives null when the activity exists but is not a FragmentActivity.
        val activity = XBridgeMethodHelper.getActivity(provideContext(Context::class.java)) as? FragmentActivity
        if (activity == null) {
            // Without an activity the call fails at once with code 0, and saveVideo2 is never
            // started.
            onFailure(callback, 0, "Activity not provided")
            return
        }
        BridgeUtil.saveVideo2(activity, url) {
            sendResult(callback, it)
        }
    }
}
