/*
 * Takes the edit text's completion event, refreshes the callback state, then passes the full
 * password to the owner's completeListener.
 */
package app.pay.nopwd.onestep

import app.cardsign.PasswordVerifyPresenter.PasswordFragmentCallback
import com.android.ttcjpaysdk.thirdparty.view.BasePwdEditText

class PasswordCompleteListener(private val owner: BasePasswordView) : BasePwdEditText.TextInputListener {
    override fun onComplete(pwd: String) {
        (owner.verifyCallback as PasswordFragmentCallback?)?.refreshState()
        owner.completeListener?.onComplete(pwd)
    }

}
