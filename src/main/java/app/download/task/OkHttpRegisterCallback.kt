/*
 * Turns the reply to a device registration over OkHttp into a flag passed to onResult with the raw
 * body.
 */
package app.download.task

import app.network.callback.ResponseCallback2
import app.network.error.ApiException
import com.bytedance.android.standard.tools.logging.Logger
import org.json.JSONException
import org.json.JSONObject

class OkHttpRegisterCallback(
    private val onResult : (Boolean, String) -> Unit,
    private val onError : (ApiException) -> Unit
) : ResponseCallback2{
    override fun onError(throwable: ApiException) {
        Logger.e("LocalNetworkUrlManager", "startRegisterDeviceFromOKHttp.onFailure(): ${throwable.message}", throwable)
        // Wraps the error again with a fixed code and keeps only its message.
        onError.invoke(ApiException(114514, throwable.message))
    }

    override fun onSuccess(json: String) {
        var msg = ""
        try {
            val jsonObject = JSONObject(json)
            msg = jsonObject.optString("msg")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The check is exact and case-sensitive. A missing msg reads as an empty string, and so
        // does a body that fails to parse, so both report false.
        if(msg == "success"){
            onResult.invoke(true, json)
        }else{
            onResult.invoke(false, json)
        }
    }
}
