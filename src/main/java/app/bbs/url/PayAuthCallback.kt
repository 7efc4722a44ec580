/*
 * Adapts an AuthorizeCallback to a single AuthResult lambda. Errors become an AuthError that
 * carries a JSON string, and success becomes an AuthSuccess map that holds the auth code.
 */
package app.bbs.url

import android.os.Bundle
import app.jsb.bridge.AuthResult
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.sdk.account.platform.base.AuthorizeCallback
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse
import org.json.JSONException
import org.json.JSONObject

class PayAuthCallback(private val resultCallback: (AuthResult) -> Unit) :
        AuthorizeCallback {
    override fun onError(msg: AuthorizeErrorResponse) {
        // If any put throws, the warning is logged and the JSON built so far is still sent, so
        // keys after the failing one are left out.
        val error = JSONObject().also {
            try {
                it.put("isCancel", msg.isCancel)
                it.put("platformErrorCode", msg.platformErrorCode)
                it.put("platformErrorMsg", msg.platformErrorMsg)
                it.put("platformErrorDetail", msg.platformErrorDetail)
            } catch (e: JSONException) {
                Logger.w("PayAuthUtils", "onError:" + e.message + " ")
            }
        }.toString()
        resultCallback(AuthResult.AuthError(error))
    }

    override fun onSuccess(bundle: Bundle) {
        val authCode = bundle.getString("auth_code")
        // A Bundle without auth_code is reported as an error, not as a success.
        if (authCode == null) {
            resultCallback(AuthResult.AuthError("authCode is null"))
        } else {
            resultCallback(AuthResult.AuthSuccess(mapOf("auth_code" to authCode)))
        }
    }
}
