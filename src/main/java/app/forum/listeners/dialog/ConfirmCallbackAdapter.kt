/*
 * A no-argument function that forwards each call to onConfirm.
 */
package app.forum.listeners.dialog

class ConfirmCallbackAdapter(val onConfirm: () -> Unit) : (() -> Unit) {
    override fun invoke() {
        onConfirm.invoke()
    }
}
