/*
 * Function wrapper that runs the given confirm action when invoked.
 */
package app.forum.listeners.dialog

class ConfirmAdapter(val onConfirm: () -> Unit) : () -> Unit {
    override fun invoke() {
        onConfirm.invoke()
    }
}
