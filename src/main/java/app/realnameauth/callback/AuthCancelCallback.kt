/*
 * Handles the close button: it records the close event, runs the fragment's translate animation
 * with false, and reports AUTH_CANCEL to the auth service's callback.
 */
package app.realnameauth.callback

import app.auth.agreement.AuthAgreementView
import app.auth.model.AuthInfo
import app.realnameauth.tracking.AuthTracker
import com.android.ttcjpaysdk.base.auth.CJPayRealNameAuthService
import com.android.ttcjpaysdk.base.auth.fragment.GaltaNorRealNameAuthFragment
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback
import org.json.JSONObject

class AuthCancelCallback(authInfo: AuthInfo, private val fragment: GaltaNorRealNameAuthFragment, jsonObject: JSONObject?) : AuthAgreementView.CloseListener {
  override fun onClick() {
    AuthTracker.reportEvent("finance_account_paytobusiness_auth_close1")
    fragment.executeTranslateAnimation(false)
    // Nothing is reported when no callback is registered.
    CJPayRealNameAuthService.authCallback?.onAuthResult(TTCJPayRealNameAuthCallback.AuthResult.AUTH_CANCEL)
  }
}
