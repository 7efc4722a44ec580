/*
 * Holds the image bytes, side tag and album flag of one upload so the response can be parsed with
 * them. Success and error both go to the same parser with identical arguments, so any difference
 * between them comes only from the JSON content.
 */
package app.ocr.callbacks

import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIdentityActivity

import org.json.JSONObject

import app.network.JsonResponseListener

class OcrUploadCallback(
    val activity: GaltaNorOCRIdentityActivity,
    val imageBytes: ByteArray,
    val sourceTag: String,
    val fromAlbum: Boolean
) : JsonResponseListener {

    override fun onResponse(response: JSONObject) {
        GaltaNorOCRIdentityActivity.parseOcrResponse(activity, response, imageBytes, sourceTag, fromAlbum)
    }

    override fun onError(response: JSONObject) {
        GaltaNorOCRIdentityActivity.parseOcrResponse(activity, response, imageBytes, sourceTag, fromAlbum)
    }
}
