/*
 * Checkbox callback that runs the box's a() step, then copies its inner checkbox state into the
 * view's agreementChecked flag, or false when there is no inner checkbox.
 */
package app.auth.agreement

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox

internal class AgreementCheckChanged(
    private val box: GaltaNorCircleCheckBox,
    private val authView: AuthAgreementView
) : (GaltaNorCircleCheckBox) -> Unit {
    override fun invoke(it: GaltaNorCircleCheckBox) {
        box.a()
        authView.agreementChecked = box.getCheckBox()?.isChecked ?: false
    }
}
