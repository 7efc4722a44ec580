/*
 * Handles "app.uploadFile" by reading an API url, a local file path, an optional params object and
 * an addCommonParams flag. It then asks FileUploader for an upload call and enqueues it, so the
 * result arrives later through FileUploadCallback. Both outcomes go through one onResult lambda:
 * true sends the response map as success, and false sends code 0 with a fixed "upload file failed"
 * response. An exception while building or enqueueing the call is logged and sent down the same
 * failure path.
 */
package app.dalnelio.methods

import app.debug.callbacks.FileUploadCallback
import app.utils.getOptJsonObject
import app.utils.jsonToMap
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optBoolean
import com.quasavex.assistant.hybrid.core.dalnelio.uitl.FileUploader
import java.io.File

class UploadFileMethod : XCoreBridgeMethod() {


    private val methodName = "app.uploadFile"
    override val name: String get() = methodName

    override val access: XBridgeMethod.Access get() = XBridgeMethod.Access.PROTECT

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        /**
         * url (string, required) : API address
         * filePath (string, required) : file path
         * params (map) : params
         * addCommonParams (bool, default true) : automatically append general parameters
         */
        val url = params.getString("url")
        val filePath = params.getString("filePath")
        // The optional "params" JSON object is converted into a Map and sent with the upload.
        val _params = params.getOptJsonObject("params").jsonToMap()
        // When the caller leaves out addCommonParams, general parameters are appended, because the
        // default is true.
        val addCommonParams = params.optBoolean("addCommonParams", true)

        // On failure this ignores the map it is given and always sends the same response text.
        val onResult: (Boolean, Map<String, Any>) -> Unit = { success, map ->
            if (success) {
                onSuccess(callback, map)
            } else {
                onFailure(
                    callback,
                    0,
                    data = mutableMapOf(
                        "response" to "upload file failed"
                    )
                )
            }
        }

        try {
            val call = FileUploader.uploadFile(
                addCommonParams,
                url,
                _params,
                File(filePath)
            )

            // enqueue returns at once, and FileUploadCallback later invokes onResult from the
            // network result.
            call.enqueue(FileUploadCallback(onResult))
        } catch (e: Throwable) {
            // Failures here are logged at debug level only, then reported to the caller like a
            // network failure.
            Logger.d("FileUploader", "uploadFile: ${e.message}")

            onResult(false, mutableMapOf())
        }

    }
}
