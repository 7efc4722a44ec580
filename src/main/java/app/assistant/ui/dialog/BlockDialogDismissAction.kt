/*
 * Dismisses the block-confirmation fragment, allowing state loss if its state is already saved.
 */
package app.assistant.ui.dialog

import com.quasavex.assistantphone.ui.dialog.ConfirmBlockUserDialogFragment

class BlockDialogDismissAction(val fragment: ConfirmBlockUserDialogFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.dismissAllowingStateLoss()
    }

}
