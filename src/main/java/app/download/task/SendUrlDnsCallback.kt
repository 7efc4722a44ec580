/*
 * Turns the reply to a URL-sending request into a pass or fail flag. A body whose JSON "code" is 0
 * counts as success; a body with any other code, no code field or unparseable JSON still reaches
 * successCallback, but with false. A transport failure is logged and converted into an
 * ApiException with code 114514 carrying the throwable's message.
 */
package app.download.task

import app.http.client.task.BaseCallback
import app.network.error.ApiException
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.retrofit2.Call
import org.json.JSONException
import org.json.JSONObject

class SendUrlDnsCallback(
    private val successCallback: (result: Boolean, json: String?) -> Unit,
    private val failureCallback: (ApiException) -> Unit
) : BaseCallback() {
    override fun onResponse(call: Call<String>, json: String) {
        super.onResponse(call, json)
        var result = false
        try {
            // A JSONException leaves result false, so a malformed body is reported as a failed
            // result, not as an error.
            result = JSONObject(json).optInt("code") == 0
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (result) {
            successCallback.invoke(true, json)
        } else {
            successCallback.invoke(false, json)
        }
    }

    override fun onFailure(call: Call<String>, throwable: Throwable) {
        Logger.e("LocalNetworkUrlManager", "sendURLFromDNS.onFailure(): ${throwable.message}", throwable)
        failureCallback.invoke(ApiException(114514, throwable.message))
    }
}
