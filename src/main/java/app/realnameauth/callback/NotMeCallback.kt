/*
 * Handles the "not me" tap: it records the click, runs the fragment's translate animation, builds
 * a link from the agreement's not-agreement URL, records the pop-up impression and shows a dialog.
 * The dialog takes a title and two button labels from resources, empty strings for its other two
 * texts, and three click listeners. One listener gets the fragment's animation method, one opens
 * the built link, and one does nothing.
 */
package app.realnameauth.callback

import android.net.Uri
import app.auth.agreement.AuthAgreementView
import app.auth.agreement.ConfirmClickListener
import app.auth.agreement.H5OpenClickListener
import app.auth.agreement.NoopClickListenerOne
import app.auth.model.AuthInfo
import app.realnameauth.tracking.AuthTracker
import com.android.ttcjpaysdk.base.auth.fragment.GaltaNorRealNameAuthFragment
import com.quasavex.assistantphone.R
import org.json.JSONObject

class NotMeCallback(private val view: AuthAgreementView, private val info: AuthInfo, private val fragment: GaltaNorRealNameAuthFragment, jsonObject: JSONObject?) : AuthAgreementView.RejectListener {
  override fun onReject() {
    AuthTracker.reportEvent("finance_account_paytobusiness_notme_click")
    fragment.executeTranslateAnimation(false, false)

    // buildUpon keeps any query the stored URL already has and appends merchant_id, app_id and
    // service after it.
    val notAgreementUri = Uri.parse(info.agreementInfo.not_agreement_url).buildUpon().apply {
      appendQueryParameter("merchant_id", fragment.getStringParam("key_merchant_id"))
      appendQueryParameter("app_id", fragment.getStringParam("key_app_id"))
      appendQueryParameter("service", "122")
    }.toString()

    AuthTracker.reportEvent("finance_account_paytobusiness_auth_notme_pop_imp1")
    view.showDialog(
      view.context.resources.getString(R.string.cj_pay_not_real_name_info),
      "",
      view.context.resources.getString(R.string.cj_pay_authorization_neglect),
      view.context.resources.getString(R.string.cj_pay_authorization_cancel),
      "",
      ConfirmClickListener(view, fragment::executeTranslateAnimation),
      H5OpenClickListener(view, notAgreementUri),
      NoopClickListenerOne,
    )
  }
}
