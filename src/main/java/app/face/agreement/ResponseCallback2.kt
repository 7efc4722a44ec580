/*
 * Turns a JSON reply into either the onSuccess action or a toast. Success requires response.code
 * to equal "MP000000". Any other code, and every onError call, shows retMsg, or the network-error
 * string when retMsg is empty.
 */
package app.face.agreement

import android.app.Activity
import app.anim.ToastUtils2
import app.network.JsonResponseListener
import com.quasavex.assistantphone.R
import org.json.JSONObject

class ResponseCallback2(val onSuccess: () -> Unit, val activity: Activity) : JsonResponseListener {
    override fun onResponse(json: JSONObject) {
        // Any exception thrown while parsing or inside onSuccess is caught here, and no toast is
        // shown for it.
        try {
            val responseCode = json.optJSONObject("response")
            if ("MP000000" == responseCode?.optString("code")) {
                onSuccess()
            } else {
                ToastUtils2.showToast(activity,
                    if (json.optString("retMsg").isEmpty()) activity.resources.getString(R.string.cj_pay_network_error)
                    else json.optString("retMsg"))
            }
        } catch (t: Throwable){}
    }

    override fun onError(json: JSONObject) {
        ToastUtils2.showToast(activity,
            if (json.optString("retMsg").isEmpty()) activity.resources.getString(R.string.cj_pay_network_error)
            else json.optString("retMsg"))
    }
}
