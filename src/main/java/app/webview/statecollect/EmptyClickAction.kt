/*
 * Shared no-op function object used as the default menu click handler.
 */
package app.webview.statecollect

object EmptyClickAction : () -> Unit {
    override fun invoke() {
        // does nothing
    }
}
