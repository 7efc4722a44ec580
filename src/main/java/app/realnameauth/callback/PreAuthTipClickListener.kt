/*
 * Handles the info-tip action. It runs the fragment's translate animation with both flags false,
 * then shows the tip text in a confirm dialog. The dialog gets the same animation as a function
 * reference so it can run it again later.
 */
package app.realnameauth.callback

import app.auth.agreement.AuthAgreementView
import app.auth.model.PreAuthInfo
import com.android.ttcjpaysdk.base.auth.fragment.GaltaNorRealNameAuthFragment

class PreAuthTipClickListener(private val authInfo: PreAuthInfo, private val presenter: AuthAgreementView, private val fragment: GaltaNorRealNameAuthFragment, label: String) :
    AuthAgreementView.InfoTipListener {

    override fun onInfoTip() {
        fragment.executeTranslateAnimation(false, false)

        presenter.showConfirmDialog(authInfo.busi_authorize_content.tips_content, fragment::executeTranslateAnimation)
    }
}
