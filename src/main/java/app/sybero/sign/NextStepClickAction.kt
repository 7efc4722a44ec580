/*
 * Handles the next-step tap on the sign guide. If the agreement box is unchecked, it shows a hint
 * popup for three seconds. If it is checked, it puts the button into loading and runs onNextClick
 * with a callback that resets the button. Both paths report the agreement state as "0" or "1".
 */
package app.sybero.sign

import app.sybero.report.AgreementReporter
import galtanor.ui.input.ButtonStateRunnable

class NextStepClickAction(val guide: SignGuideView) : () -> Unit {
    override fun invoke() {
        if (!guide.checkBox.checkBox.isChecked) {
            // Not checked: show guide popup for 3s and report the click
            if (!guide.popWindowInfo.isShown) {
                guide.popWindowInfo.setVisibility(0)
                guide.view.postDelayed(guide.hideGuideTask, 3000L)
            }
            AgreementReporter
                .report(
                    "wallet_alivecheck_firstasignment_guide_next_click",
                    mapOf("agreement_state" to "0")
                )
        } else {
            // Checked: show loading state and call onNextClick callback
            guide.nextStepButton.view.post(ButtonStateRunnable(guide.nextStepButton, true))
            // onNextClick is lateinit, so the owner must assign it before the first tap with the
            // box checked.
            guide.onNextClick.invoke(NextStepCallback(this))

            AgreementReporter
                .report(
                    "wallet_alivecheck_firstasignment_guide_next_click",
                    mapOf("agreement_state" to "1")
                )
        }
    }
}
