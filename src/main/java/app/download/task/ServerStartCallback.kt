/*
 * Handles the reply to a start-server request. It logs the body and reports true to onResult only
 * when the body's msg field is exactly "success".
 */
package app.download.task

import app.network.callback.ResponseCallback2
import app.network.error.ApiException
import com.bytedance.android.standard.tools.logging.Logger
import org.json.JSONException
import org.json.JSONObject

class ServerStartCallback(
    private val onResult : (Boolean, String) -> Unit,
    private val onError : (ApiException) -> Unit
) : ResponseCallback2{

    override fun onError(throwable: ApiException) {
        Logger.i("LocalNetworkUrlManager", "startServer onFailure", throwable)
        // Unlike the register and unregister callbacks, this passes the error on unchanged,
        // keeping its own code.
        onError.invoke(throwable)
    }

    override fun onSuccess(json: String) {
        Logger.i("LocalNetworkUrlManager", json)
        var msg = ""
        try{
            val jsonObject = JSONObject(json)
            msg = jsonObject.optString("msg")

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // A missing msg or a body that is not JSON leaves msg empty, which reports false.
        if(msg == "success"){
            onResult.invoke(true, json)
        }else{
            onResult.invoke(false, json)
        }
    }

}
