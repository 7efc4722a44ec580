/*
 * Handles the info-tip tap: it runs the fragment's translate animation with two false flags, then
 * shows a confirm dialog with the tip text and hands it the fragment's animation method to call.
 */
package app.realnameauth.callback

import app.auth.agreement.AuthAgreementView
import app.auth.model.AuthInfo
import com.android.ttcjpaysdk.base.auth.fragment.GaltaNorRealNameAuthFragment
import com.quasavex.assistantphone.R
import org.json.JSONObject

class AuthTipCallback(private val view: AuthAgreementView, authInfo: AuthInfo, private val fragment: GaltaNorRealNameAuthFragment, jsonObject: JSONObject?) : AuthAgreementView.InfoTipListener {
  override fun onInfoTip() {
    fragment.executeTranslateAnimation(false, false)
    val msg = fragment.hostActivity.resources.getString(R.string.cj_pay_auth_info_tip_caijing)
    view.showConfirmDialog(msg, fragment::executeTranslateAnimation)
  }
}
