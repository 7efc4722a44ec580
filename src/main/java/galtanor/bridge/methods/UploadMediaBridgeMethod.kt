/*
 * Handles "ttcjpay.uploadMedia" by reading the file path, header, business params, public key,
 * compression limit and target URL. It hands them to MediaHandler.uploadMedia together with an
 * UploadMediaContext that carries the bridge callback and the context. The upload result comes
 * back through that context's callback method.
 */
package galtanor.bridge.methods

import android.content.Context

import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod

import app.bridge.payment.PaymentBridgeMethod
import galtanor.h5.jsbridge.MediaHandler

import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.uploadMedia")
class UploadMediaBridgeMethod : PaymentBridgeMethod() {
    override val name: String
        get() = "ttcjpay.uploadMedia"

    override fun invokeHost(
        context: Context,
        params: JSONObject,
        callback: ICJPayXBridgeCallback
    ) {
        // The defaults mean uploadMedia is still called, with empty or zero values, if a read
        // throws partway through.
        var filePath = ""
        var header = ""
        var url = ""
        var publicKey = ""
        var bizParams = ""
        var compressLimit = 0
        try {
            filePath = params.optString("file_path")
            header = params.optString("header")
            bizParams = params.optString("params")
            publicKey = params.optString("public_key")
            compressLimit = params.optInt("compress_limit")
            url = params.optString("url")
        } catch (e: Exception) {
        }
        // The argument order differs from the read order: bizParams comes before publicKey, and
        // url comes last.
        MediaHandler.uploadMedia(
            UploadMediaContext(callback, context),
            filePath,
            header,
            bizParams,
            publicKey,
            compressLimit,
            url
        )
    }
}
