/*
 * Handles "view.confirmation" by showing an alert dialog with the requested title, message and
 * button texts on the hosting FragmentActivity. The reply is whatever AuthResult
 * BridgeUtil.showAlertDialog passes to its callback; handle itself sends nothing on this path.
 */
package app.dalnelio.methods

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.jsb.bridge.BridgeUtil
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper
import dalnelio.method.BaseBridgeMethod

class ViewConfirmMethod : BaseBridgeMethod() {
    override val name = "view.confirmation"
    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun handle(params: XReadableMap, callback: Callback, type: XBridgePlatformType) {

        val title = params.optString("title")
        val message = params.optString("message")
        val confirmText = params.optString("confirm_text")
        val cancelText = params.optString("cancel_text")

        // A host that is not a FragmentActivity counts as missing, so it fails with code 0 and no
        // dialog is shown.
        val activity = XBridgeMethodHelper.getActivity(provideContext(Context::class.java))
            ?.let {
                if (it is FragmentActivity) it else null
            }
        if (activity == null) {
            onFailure(callback, DEFAULT_CODE, "Activity not provided")
            return
        }
        BridgeUtil.showAlertDialog(activity,title, message, confirmText, cancelText) { authResult ->
            handleJsbResult(callback, authResult)
        }
    }

}
