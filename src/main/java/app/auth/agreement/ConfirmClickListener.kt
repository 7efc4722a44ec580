/*
 * Click listener that dismisses the view's current common dialog, if one exists, and then calls
 * executeTranslateAnimation with true and false.
 */
package app.auth.agreement

import android.view.View

internal class ConfirmClickListener(
    private val authView: AuthAgreementView,
    private val executeTranslateAnimation: (Boolean, Boolean) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        authView.commonDialog?.dismiss()
        executeTranslateAnimation(true, false)
    }
}
