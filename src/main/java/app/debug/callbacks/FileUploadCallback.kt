/*
 * Adapts network call results into a (Boolean, Map) callback. A failure is logged and reported as
 * (false, empty map). A string body is parsed as a JSON object and reported as (true, map) holding
 * "status" and "response".
 */
package app.debug.callbacks

import app.http.client.task.BaseCallback
import app.utils.jsonToMap
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import org.json.JSONObject

class FileUploadCallback(
    private val callback: ((Boolean, Map<String, Any>) -> Unit)
) : BaseCallback() {

    override fun onFailure(call: Call<String>, throwable: Throwable) {
        super.onFailure(call, throwable)
        Logger.w("FileUploader", "uploadFile.onFailure: ${throwable.message}")
        callback.invoke(false, mutableMapOf())
    }

    /**
     * Only delegates to the base class and does not invoke the callback itself.
     */
    override fun onResponse(call: Call<String>, response: SsResponse<String>) {
        super.onResponse(call, response)
    }

    override fun onResponse(call: Call<String>, json: String) {
        super.onResponse(call, json)
        val map = mutableMapOf<String, Any>()
        // The status is always written as 200 and is not read from the response.
        map["status"] = 200
        map["response"] = JSONObject(json).jsonToMap()

        Logger.d("FileUploader", "uploadFile.onResponse2: $map")

        callback.invoke(true, map)
    }

}
