/*
 * Handles the result of the real-name authorization started by StartRealNameAuthFunction, reading
 * and updating that function's public cardAddBean, presenter and input view. The case is picked by
 * the enum's ordinal, and a null result or any other ordinal changes nothing.
 */
package app.bindcard.presenter

import app.pay.bindcard.ui.BindCardFlags
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback

class RealNameAuthCallback(startRealNameAuthFunction: StartRealNameAuthFunction) : TTCJPayRealNameAuthCallback {
    private val realNameAuthFunction: StartRealNameAuthFunction = startRealNameAuthFunction

    override fun onAuthResult(result: TTCJPayRealNameAuthCallback.AuthResult?) {
        if (result != null) {
            when (result.ordinal) {
                // Ordinal 0 copies the masked name, masked code and id type from busi_auth_info
                // into url_params, then marks the bean as authorized and the presenter as
                // verified.
                0 -> {
                    realNameAuthFunction.cardAddBean.url_params.id_name_mask = realNameAuthFunction.cardAddBean.busi_authorize_info.busi_auth_info.id_name_mask
                    realNameAuthFunction.cardAddBean.url_params.id_code_mask = realNameAuthFunction.cardAddBean.busi_authorize_info.busi_auth_info.id_code_mask
                    realNameAuthFunction.cardAddBean.url_params.id_type = realNameAuthFunction.cardAddBean.busi_authorize_info.busi_auth_info.id_type
                    realNameAuthFunction.cardAddBean.authorizeClicked = true
                    realNameAuthFunction.presenter.realNameVerified = true
                    // Auth has finished, so the global flag is cleared here as well.
                    BindCardFlags.authInProgress = false
                    val bankCardNumberWrapper = realNameAuthFunction.bankCardNumberWrapper
                    // The input view is optional. When it is present, its hint view and its tip
                    // both get the presenter's current card input hint.
                    if (bankCardNumberWrapper != null) {
                        val cardInputHint = realNameAuthFunction.presenter.getCardInputHint()
                        bankCardNumberWrapper.hintView.text = cardInputHint

                        bankCardNumberWrapper.tip.hint = cardInputHint
                    }
                }
                // Ordinal 2 only clears the in-progress flag and leaves the bean and the view
                // untouched.
                2 -> {
                    BindCardFlags.authInProgress = false
                }
            }
        }
    }

}
