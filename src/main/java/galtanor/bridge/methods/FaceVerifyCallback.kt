/*
 * Turns the face-verification result into the page's reply. It puts code, errMsg, ticket and the
 * sdk_data string nested under jsonData into a data object, then sends it through callback.success
 * on the UI thread.
 */
package galtanor.bridge.methods

import app.anim.AsyncExecutors
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayDoFaceLive
import org.json.JSONObject

class FaceVerifyCallback(private val callback: ICJPayXBridgeCallback) : TTCJPayDoFaceLive.TTCJPaySybeRoCallback {

    override fun onResult(result: JSONObject?) {
        val dataObj = JSONObject()
        // A null result, or a jsonData value that is not an object, throws inside this try. The
        // catch keeps whatever fields were already put, and the page still gets success.
        try {
            val errorCode = result!!.optInt("errorCode")
            val errorMsg = result.optString("errorMsg")
            dataObj.put("code", errorCode)
            dataObj.put("errMsg", errorMsg)
            dataObj.put("ticket", result.optString("ticket"))

            val faceData = if (result.has("jsonData")) {
                result.optJSONObject("jsonData").optString("sdk_data")
            } else ""
            dataObj.put("faceData", faceData)
        } catch (_: Exception) { }

        val map = HashMap<String, Any?>()
        map["data"] = dataObj

        AsyncExecutors.runOnUIThread(object : Runnable {
            override fun run() {
                callback.success(map)
            }
        })
    }
}
