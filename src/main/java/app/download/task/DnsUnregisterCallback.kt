/*
 * Turns the reply to a DNS device unregistration into a flag passed to onResult with the raw body,
 * true only for a JSON body whose code is 0.
 */
package app.download.task

import app.http.client.task.BaseCallback
import app.network.error.ApiException
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.retrofit2.Call
import org.json.JSONException
import org.json.JSONObject

class DnsUnregisterCallback(
    private val onResult : (Boolean, String) -> Unit,
    private val onError : (ApiException) -> Unit
) : BaseCallback(){

    override fun onFailure(call: Call<String>, throwable: Throwable) {
        Logger.e("LocalNetworkUrlManager", "startUnregisterDeviceFromDNS.onFailure(): ${throwable.message}", throwable)
        // Network failures skip onResult and reach onError, wrapped with a fixed code and the
        // throwable's message.
        onError.invoke(ApiException(114514, throwable.message))
    }

    override fun onResponse(call: Call<String>, json: String) {
        super.onResponse(call, json)
        var hit = false
        try{
            val jsonObject = JSONObject(json)
            // A missing code reads as 0 and so counts as success, while a parse failure reports
            // false.
            val code = jsonObject.optInt("code")
            hit = code == 0
        }catch (e: JSONException){
            e.printStackTrace()
        }
        if(hit){
            onResult.invoke(true, json)
        }else{
            onResult.invoke(false, json)
        }

    }


}
