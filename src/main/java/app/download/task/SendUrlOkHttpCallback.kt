/*
 * Turns a URL-sending response delivered through ResponseCallback2 into a pass or fail flag. The
 * body counts as success only when its JSON "result" field is true; a missing field or invalid
 * JSON yields false, and the raw body is passed along either way. Errors are logged and rewrapped
 * with code 114514, keeping only the message.
 */
package app.download.task

import app.network.callback.ResponseCallback2
import app.network.error.ApiException
import com.bytedance.android.standard.tools.logging.Logger
import org.json.JSONException
import org.json.JSONObject

class SendUrlOkHttpCallback(
    private val successCallback: (result: Boolean, json: String?) -> Unit,
    private val failureCallback: (ApiException) -> Unit
) : ResponseCallback2 {
    override fun onSuccess(json: String) {
        var result = false
        try {
            // optBoolean gives false when "result" is absent or not a boolean, and a parse error
            // also leaves result false.
            result = JSONObject(json).optBoolean("result")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (result) {
            successCallback.invoke(true, json)
        } else {
            successCallback.invoke(false, json)
        }
    }

    override fun onError(throwable: ApiException) {
        Logger.e("LocalNetworkUrlManager", "sendURLFromOKHttp.onFailure(): ${throwable.message}", throwable)
        failureCallback.invoke(ApiException(114514, throwable.message))
    }
}
