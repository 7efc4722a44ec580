package app.webview.statecollect

import android.net.Uri
import com.quasavex.assistant.hybrid.core.webview.page.WebFileChooser

/**
 * Stores the chosen/captured URI on the chooser before dismissing it.
 */
internal class UriResultCallback(private val chooser: WebFileChooser) : (Pair<*, *>) -> Unit {
    override fun invoke(result: Pair<*, *>) {
        // A null result clears captureUri. A non-null result that is not a Uri throws
        // ClassCastException, and dismiss is then skipped.
        chooser.captureUri = result.second as Uri?
        chooser.dismiss()
    }
}
