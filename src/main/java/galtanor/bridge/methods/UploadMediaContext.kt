/*
 * Adapts the bridge result interface to the payment bridge callback for uploads. callback turns a
 * BridgeResult into a map: code 0 goes to success with code, message and data, and any other code
 * goes to fail with code and message only. getActivity returns the stored context when it is an
 * Activity, or null otherwise.
 */
package galtanor.bridge.methods

import android.app.Activity
import android.content.Context

import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext

class UploadMediaContext constructor(
    dalneLioContext: ICJPayXBridgeCallback,
    context: Context
) : IBridgeContext {

    private val dalneLioCallback: ICJPayXBridgeCallback
    private val context: Context

    init {
        this.dalneLioCallback = dalneLioContext
        this.context = context
    }

    override fun callback(result: BridgeResult) {
        // Only code 0 counts as success. For example, code 1 is sent to fail and the result data
        // is dropped.
        if (result.getCode() == 0) {
            dalneLioCallback.success(
                mapOf(
                    Pair("code", result.getCode()),
                    Pair("msg", result.getMessage()),
                    Pair("data", result.getData())
                )
            )
        } else {
            dalneLioCallback.fail(
                mapOf(
                    Pair("code", result.getCode()),
                    Pair("msg", result.getMessage())
                )
            )
        }
    }

    override fun getActivity(): Activity? {
        return if (context is Activity) context else null
    }
}
