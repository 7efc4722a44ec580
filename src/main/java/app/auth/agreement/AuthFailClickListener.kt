/*
 * Handles a tap on the authentication-failed action. It reports an event, closes the host view's
 * dialog if one is showing, then tells the owner through the callback with (true, false).
 */
package app.auth.agreement

import android.view.View
import app.realnameauth.tracking.AuthTracker
import org.json.JSONObject

internal class AuthFailClickListener(
    private val host: AuthAgreementView,
    private val callback: (Boolean, Boolean ) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        AuthTracker.reportAuthEvent("wallet_businesstopay_auth_fail_click", JSONObject())
        val commonDialog2 = this.host.commonDialog
        if (commonDialog2 != null) {
            commonDialog2.dismiss()
        }
        callback.invoke(true, false)
    }
}
