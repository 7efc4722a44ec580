/*
 * Function object that, when invoked, only dismisses its WebFileChooser.
 */
package app.webview.statecollect

import com.quasavex.assistant.hybrid.core.webview.page.WebFileChooser

internal class DismissAction(private val chooser: WebFileChooser) : () -> Unit {
    override fun invoke() {
        chooser.dismiss()
    }
}
