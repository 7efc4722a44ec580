/*
 * Declares a single-method callback used as a button action hook.
 */
package app.cashdesk.ui

fun interface ActionCallback {
    fun onAction()
}
