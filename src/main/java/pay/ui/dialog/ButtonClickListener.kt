package pay.ui.dialog

import android.view.View

/**
 * Binds one button's action code so the click can be routed through the builder's handlers.
 */
class ButtonClickListener(val dialogBuilder: ButtonDialogBuilder, val buttonAction: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Dismiss happens before the callbacks, so handlers run with the dialog already closed.
        if (PayNavigator.isCloseButton(buttonAction)) {
            // every action except the customer service one closes the dialog.
            dialogBuilder.dialog?.dismiss()
        }

        // notify the one who use this component.
        if (null != dialogBuilder.onButtonClick) {
            dialogBuilder.onButtonClick!!(buttonAction, view)
        }

        // A mapped action suppresses onAction; both never run for one click.
        if (dialogBuilder.actionMap.containsKey(buttonAction)) {
            // get the handler and execute it
            val handler = dialogBuilder.actionMap[buttonAction]
            handler?.invoke(view)
        } else {
            // fall back to the generic action handler if the action has no handler in actionMap.
            dialogBuilder.onAction?.invoke(buttonAction)
        }
    }
}
