/*
 * Closes the profile more-menu once the block confirmation dialog has been confirmed.
 */
package app.assistant.ui.dialog

import com.quasavex.assistantphone.ui.dialog.PersonProfileMoreMenuDialog

class MoreMenuConfirmAction(val dialog: PersonProfileMoreMenuDialog) : Function0<Unit> {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
