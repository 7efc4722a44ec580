/*
 * Handles the reply to the create-authorization request. A reply counts as success only when the
 * nested response object has code "UM0000" and authorize_state 1. On success it reports the
 * result, notifies the sign callback and finishes the fragment; every other reply, and any network
 * error, reports failure and shows an error dialog. Loading is switched off in both onResponse and
 * onError.
 */
package app.realnameauth.callback

import app.network.JsonResponseListener
import app.realnameauth.tracking.AuthTracker
import com.android.ttcjpaysdk.base.auth.CJPayRealNameAuthService
import com.android.ttcjpaysdk.base.auth.fragment.GaltaNorRealNameAuthFragment
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback
import com.quasavex.assistantphone.R
import org.json.JSONObject

class RealNameAuthResponseCallback(private val fragment: GaltaNorRealNameAuthFragment) : JsonResponseListener {

    override fun onResponse(response: JSONObject?) {
        // Both host references must be present before any UI is touched; if either is missing, the
        // reply is dropped and loading stays on.
        val context = fragment.hostActivity ?: return
        fragment.activity?:return
        // 数据请求成功后再回调
        val res = response?.optJSONObject("response")

        fragment.realNameAuthWrapper.setLoading(false)
        var code = ""
        var msg = ""
        var authorize_state = 0
            // A null response, or one without a "response" object, keeps code "", msg "" and state
            // 0, which leads to the failure branch.
            if (res != null) {
                code = res.optString("code")
                msg = res.optString("msg")
                // A missing base_authorization_info object gives 0 through the elvis operator.
                authorize_state = res.optJSONObject("base_authorization_info")?.optInt("authorize_state") ?: 0
            }

            // Both checks are needed. For example, code "UM0000" with authorize_state 0 goes to
            // the failure branch and reports "UM0000" as its code.
            if (code == "UM0000" && authorize_state == 1) {
                AuthTracker.reportAuthResult("1", "tp.customer.api_create_authorization", "", "")
                CJPayRealNameAuthService.getISignCallBack()?.onAuthResult(TTCJPayRealNameAuthCallback.AuthResult.AUTH_SUCCESS)
                GaltaNorRealNameAuthFragment.finishAuth(fragment, false, false, 2)
            } else {
                AuthTracker.reportAuthResult("0", "tp.customer.api_create_authorization", code, msg)

                // An empty server message is replaced with the generic server-error text, so the
                // dialog is never blank.
                if (msg.isEmpty()) {
                    msg = fragment.hostActivity.resources.getString(R.string.cj_pay_server_error_toast) ?: ""
                }



                fragment.showErrorDialog("", msg, "", "", context.resources.getString(R.string.cj_pay_i_got_it_btn),
                    null,
                    null,
                    { view ->
                        fragment.commonDialog?.dismiss()
                    })
            }
    }

    /**
     * Reports failure with an empty code and a fixed network message, then switches loading off
     * before showing the dialog.
     */
    override fun onError(error: JSONObject?) {
        AuthTracker.reportAuthResult("0", "tp.customer.api_create_authorization", "", "Network error, please try again")
        fragment.realNameAuthWrapper.setLoading(false)

        val context = fragment.getSafeString(fragment.hostActivity, R.string.cj_pay_server_error_toast)
        val ok = fragment.getSafeString(fragment.hostActivity, R.string.cj_pay_i_got_it_btn)


        // Unlike onResponse, the server-error text is passed in the first slot, and every other
        // text slot is empty.
        fragment.showErrorDialog(context, "", "", "", ok, null, null, { view ->
            fragment.commonDialog?.dismiss()
        })
    }
}
