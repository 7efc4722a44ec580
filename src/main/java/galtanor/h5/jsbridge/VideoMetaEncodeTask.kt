/*
 * Reads the whole video into memory and Base64-encodes it without line breaks. It returns it with
 * the file's size and path through the bridge callback as a success result with code 0.
 */
package galtanor.h5.jsbridge

import android.util.Base64
import com.bytedance.sdk.bridge.model.BridgeResult
import org.json.JSONException
import org.json.JSONObject

class VideoMetaEncodeTask(private val params: VideoMetaAction) : Runnable {

    override fun run() {
        // Catching Throwable means an OutOfMemoryError from a large file also ends in an error
        // result carrying the throwable's text. After that, nothing else is sent.
        val metaFile = try {
            Base64.encodeToString(params.file.readBytes(), 2)
        } catch (e: Throwable) {
            e.printStackTrace()
            params.bridgeContext.callback(BridgeResult.createErrorResult(e.toString(), JSONObject()))
            return
        }

        val responseData = JSONObject()
        try {
            // Unlike the image result, no meta_file_prefix is added.
            val data = listOf(
                "media_type" to "video",
                "size" to params.file.length(),
                "file_path" to CryptoHolder.toFilePath(params.path),
                "meta_file" to metaFile
            )
            for (pair in data) {
                responseData.put(pair.first, pair.second)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val bridgeResult = BridgeResult.createSuccessResult(responseData, "")
        bridgeResult.code = 0
        params.bridgeContext.callback(bridgeResult)
    }
}
