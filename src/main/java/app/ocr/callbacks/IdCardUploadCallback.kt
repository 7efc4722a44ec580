/*
 * Holds the bytes and session id of one ID-card upload. It sends error and normal replies to the
 * same parseOcrResponse, so that method alone tells success from failure.
 */
package app.ocr.callbacks

import app.network.JsonResponseListener
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIDCardActivity
import org.json.JSONObject

internal class IdCardUploadCallback(private val activity: GaltaNorOCRIDCardActivity, private val imageBytes: ByteArray, private val sessionId: String?) : JsonResponseListener {
    override fun onError(json: JSONObject) {
        GaltaNorOCRIDCardActivity.parseOcrResponse(activity, json, imageBytes, sessionId)
    }

    override fun onResponse(json: JSONObject) {
        GaltaNorOCRIDCardActivity.parseOcrResponse(activity, json, imageBytes, sessionId)
    }

}
