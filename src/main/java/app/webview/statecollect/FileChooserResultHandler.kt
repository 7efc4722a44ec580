/*
 * Stores a chooser result's URI on the file chooser, ignoring the pair's first value, then
 * dismisses the chooser.
 */
package app.webview.statecollect

import android.net.Uri
import com.quasavex.assistant.hybrid.core.webview.page.WebFileChooser

class FileChooserResultHandler(private val webFileChooser: WebFileChooser) :
    (Pair<*, Uri?>) -> Unit {

    override fun invoke(result: Pair<*, Uri?>) {
        webFileChooser.captureUri = result.second
        webFileChooser.dismiss()
    }
}
