/*
 * Decodes the image at the action's path, then compresses and Base64-encodes it. It returns the
 * result with the file's size and path through the bridge callback. That callback runs on the
 * worker thread started by ImageMetaAction.
 */
package galtanor.h5.jsbridge

import android.graphics.BitmapFactory
import android.util.Base64
import com.bytedance.sdk.bridge.model.BridgeResult
import org.json.JSONException
import org.json.JSONObject

class ImageMetaEncodeTask(private val params: ImageMetaAction) : Runnable {

    override fun run() {
        val bitmap = BitmapFactory.decodeFile(params.path)
        val metaFile = if (bitmap != null) {
            val compressSize = params.compressSize
            // A compressSize of 0 selects the compressor's one-argument overload.
            val compressedData = if (compressSize != 0) {
                ImageCompressor.compress(bitmap, compressSize)
            } else {
                ImageCompressor.compress(bitmap)
            }
            // Flag 2 is Base64.NO_WRAP, so the text has no line breaks; meta_file_prefix followed
            // by this text forms a JPEG data URI.
            Base64.encodeToString(compressedData, 2) ?: ""
        } else {
            ""
        }
        bitmap?.recycle()

        val responseData = JSONObject()
        try {
            val data = listOf(
                "media_type" to "image",
                "size" to params.file.length(),
                "file_path" to CryptoHolder.toFilePath(params.path),
                "meta_file" to metaFile,
                "meta_file_prefix" to "data:image/jpeg;base64,"
            )
            for (pair in data) {
                responseData.put(pair.first, pair.second)
            }
        } catch (e: JSONException) {
            // A failed put leaves out the later keys, but a success result with code 0 is still
            // sent. The same happens when the file can't be decoded and meta_file is empty.
            e.printStackTrace()
        }

        val bridgeResult = BridgeResult.createSuccessResult(responseData, "")
        bridgeResult.code = 0
        params.bridgeContext.callback(bridgeResult)
    }
}
