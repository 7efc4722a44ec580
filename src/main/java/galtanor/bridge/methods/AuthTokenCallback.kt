/*
 * Final step of the phone-info chain: once the carrier service returns an auth token, it replies
 * to the page with result "1", the carrier name, the masked number that MaskedPhoneCallback stored
 * in maskPhoneHolder[0] beforehand, and the token. An empty or null token sends the same failure
 * reply that PhoneInfoMethod sends.
 */
package galtanor.bridge.methods

import android.text.TextUtils
import com.android.ttcjpaysdk.ttcjpayapi.OnTTCJPayAuthTokenResult
import org.json.JSONException
import org.json.JSONObject

class AuthTokenCallback(private val maskedPhoneCallback: MaskedPhoneCallback) : OnTTCJPayAuthTokenResult {

    override fun onResult(token: String?, statusCode: String?, statusInfo: String?, phone: String?) {
        if (TextUtils.isEmpty(token)) {
            maskedPhoneCallback.phoneInfoMethod.sendFailure(maskedPhoneCallback.callback)
            return
        }

        val dataObj = JSONObject()
        // A JSONException from any put is swallowed, and the page then gets neither success nor
        // fail.
        try {
            dataObj.put("result", "1")
            dataObj.put("carrier", maskedPhoneCallback.currentPhoneCarrier)
            dataObj.put("maskPhone", maskedPhoneCallback.maskPhoneHolder[0])
            dataObj.put("token", token)

            val map = HashMap<String, Any?>()
            map["data"] = dataObj
            maskedPhoneCallback.callback.success(map)
        } catch (_: JSONException) { }
    }
}
