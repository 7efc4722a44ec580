/*
 * Chainable dialog setup: setters return the builder, and show() displays the result.
 */
package pay.ui.dialog

import android.view.View

interface ActionDialogBuilder {
    fun addCloseAction(): ActionDialogBuilder
    fun setOnButtonClickListener(handler: (Int, View) -> Unit): ActionDialogBuilder
    fun show()
}
