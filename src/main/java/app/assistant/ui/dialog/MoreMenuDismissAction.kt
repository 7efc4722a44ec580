/*
 * Dismisses the profile more-menu dialog, allowing state loss if its state is already saved.
 */
package app.assistant.ui.dialog

import com.quasavex.assistantphone.ui.dialog.PersonProfileMoreMenuDialog

class MoreMenuDismissAction(val dialog: PersonProfileMoreMenuDialog) : Function0<Unit> {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }

}
