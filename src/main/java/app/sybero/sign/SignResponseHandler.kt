package app.sybero.sign

import app.anim.ToastUtils2
import app.face.agreement.FaceAgreementManager
import app.guard.ActivityRunnable
import app.network.JsonResponseListener
import com.quasavex.assistantphone.R
import org.json.JSONObject

/**
 * Wraps the caller's listener so the caller is notified on error or non-success code, but not on
 * success.
 */
class SignResponseHandler(
    private val activityHandler: SignActivityCallbackHandler,
    private val callback: JsonResponseListener
) : JsonResponseListener {

    override fun onError(json: JSONObject) {
        // Always notify the requester on error
        callback.onResponse(json)
        // Show toast
        val activity = activityHandler.activity
        // A missing or empty retMsg falls back to the generic network error text.
        val msg = json.optString("retMsg").let {
            if (it.isNullOrEmpty()) activity.getString(R.string.cj_pay_network_error) else json.optString("retMsg")
        }
        ToastUtils2.showToast(activity, msg)
    }

    override fun onResponse(json: JSONObject) {
        try {
            val response = json.optJSONObject("response")
            // Only the code MP000000 counts as success; a missing response object also falls into
            // the failure branch.
            if ("MP000000" == response?.optString("code")) {
                // Success: notify face check manager and update UI after a delay
                FaceAgreementManager.dispatchFaceCheck()
                val activity = activityHandler.activity
                // Deferred 500 ms through the root view, so it runs after the dispatch above.
                activity.rootView.postDelayed(ActivityRunnable(activity), 500L)
            } else {
                // Not success: notify caller and toast based on retMsg
                callback.onResponse(json)
                val activity = activityHandler.activity
                val msg = json.optString("retMsg").let {
                    if (it.isNullOrEmpty()) activity.getString(R.string.cj_pay_network_error) else json.optString("retMsg")
                }
                ToastUtils2.showToast(activity, msg)
            }
        } catch (e: Throwable) {
            // Errors while handling the response are ignored
        }
    }
}
