/*
 * Handles the reject action. It reports button index 2, runs the fragment's translate animation
 * with both flags false, logs an impression of the failure dialog, and then shows that dialog with
 * the server-supplied not-agreement text.
 */
package app.realnameauth.callback

import app.auth.agreement.AuthAgreementView
import app.auth.agreement.AuthFailClickListener
import app.auth.agreement.NoopClickListenerThree
import app.auth.agreement.NoopClickListenerTwo
import app.auth.model.PreAuthInfo
import app.realnameauth.tracking.AuthTracker
import com.android.ttcjpaysdk.base.auth.fragment.GaltaNorRealNameAuthFragment
import com.quasavex.assistantphone.R
import org.json.JSONObject

class PreAuthRejectClickListener(
        private val authInfo: PreAuthInfo,
        private val presenter: AuthAgreementView,
        private val fragment: GaltaNorRealNameAuthFragment,
        label: String) :
        AuthAgreementView.RejectListener {
    override fun onReject() {

        AuthTracker.reportButtonClick(2)
        fragment.executeTranslateAnimation(false,false)
        AuthTracker.reportAuthEvent("wallet_businesstopay_auth_fail_imp", JSONObject())
        // Only the last button gets real behaviour. AuthFailClickListener receives the view and a
        // reference to the fragment's animation, so that the dialog can run the animation again
        // later; the other two listeners are no-ops.
        presenter.showDialog(
                authInfo.busi_authorize_content.not_agreement_content,
                "","","",
                presenter.context.resources.getString(R.string.cj_pay_i_got_it_btn),
                NoopClickListenerTwo, NoopClickListenerThree, AuthFailClickListener(presenter, fragment::executeTranslateAnimation) )
    }

}
