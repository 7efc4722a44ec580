/*
 * Handles the close action of the agreement view. It reports button index 0, finishes the auth
 * fragment, then tells any registered sign callback that the user cancelled. With no callback
 * registered, the safe call skips the notice.
 */
package app.realnameauth.callback

import app.auth.agreement.AuthAgreementView
import app.realnameauth.tracking.AuthTracker
import com.android.ttcjpaysdk.base.auth.CJPayRealNameAuthService
import com.android.ttcjpaysdk.base.auth.fragment.GaltaNorRealNameAuthFragment
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback

class PreAuthCloseClickListener(authView: AuthAgreementView,private val fragment: GaltaNorRealNameAuthFragment,label:String) :
    AuthAgreementView.CloseListener {

    override fun onClick() {
        AuthTracker.reportButtonClick(0)
        GaltaNorRealNameAuthFragment.finishAuth(fragment, false, false, 2)
        CJPayRealNameAuthService.getISignCallBack()?.onAuthResult(TTCJPayRealNameAuthCallback.AuthResult.AUTH_CANCEL)
    }

}
