/*
 * Reacts only when the guide's agreement box becomes checked; unchecking does nothing.
 */
package app.sybero.sign

import android.widget.CompoundButton
import app.sybero.report.AgreementReporter

class GuideCheckChangeListener(private val host: SignGuideView) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // 4 is View.INVISIBLE. Removing hideGuideTask cancels the auto-hide still pending from
            // NextStepClickAction.
            host.popWindowInfo.setVisibility(4)
            host.view.removeCallbacks(host.hideGuideTask)
            AgreementReporter
                .report("wallet_alivecheck_firstasignment_guide_contract_click", null)
        }
    }
}
