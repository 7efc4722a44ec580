/*
 * Lets a bridge caller pick media through MediaHandler.MediaUploader and turns the uploader's
 * BridgeResult into the payment bridge's success or fail reply. invokeHost reads camera_type,
 * source_type and compress_size, which default to empty strings and zero when absent. It wraps the
 * bridge callback and context in ChooseMediaBridgeContext, the adapter that the uploader calls
 * back through once media is chosen.
 */
package galtanor.bridge.methods

import android.app.Activity
import android.content.Context
import app.bridge.payment.PaymentBridgeMethod
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod
import galtanor.h5.jsbridge.MediaHandler
import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.chooseMedia")
class ChooseMediaMethod : PaymentBridgeMethod() {
    
    private val methodName = "ttcjpay.chooseMedia"
    
    override fun invokeHost(context: Context, params: JSONObject, callback: ICJPayXBridgeCallback) {
        
        var camera_type = ""
        var sourceType = ""
        var compress_size = 0
        try {
            camera_type = params.optString("camera_type")
            try {
                sourceType = params.optString("source_type")
                try {
                    // optInt returns 0 when compress_size is missing or not numeric, so
                    // chooseMedia receives 0 in those cases.
                    compress_size = params.optInt("compress_size")
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
                sourceType = ""
            }
        } catch (e: Exception) {
        }
        MediaHandler.MediaUploader.chooseMedia(
            ChooseMediaBridgeContext(callback, context),
            camera_type,
            sourceType,
            compress_size
        )
    }
    
    class ChooseMediaBridgeContext(
        private val bridgeCallback: ICJPayXBridgeCallback,
        private val context: Context
    ) :
        IBridgeContext {
        /**
         * Only code 0 counts as success, and that reply carries code, msg and data; any other code
         * goes to fail with code and msg but no data field.
         */
        override fun callback(result: BridgeResult) {
            if (result.getCode() == 0) {
                bridgeCallback.success(
                    mapOf(
                        Pair<String, Any?>("code", result.getCode()),
                        Pair<String, Any?>("msg", result.getMessage()),
                        Pair<String, Any?>("data", result.getData())
                    )
                )
            } else {
                bridgeCallback.fail(
                    mapOf(
                        Pair<String, Any?>("code", result.getCode()),
                        Pair<String, Any?>("msg", result.getMessage())
                    )
                )
            }
        }
        
        /**
         * Returns null when the bridge was invoked with a non-Activity context, such as an
         * application context.
         */
        override fun getActivity(): Activity? {
            return if (context is Activity) {
                context
            } else null
        }
    }
    
    override val name: String
        get() = methodName
    
}
