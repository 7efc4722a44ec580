package app.webview.statecollect

import android.net.Uri
import com.quasavex.assistant.hybrid.core.webview.page.WebFileChooser

/**
 * Stores the chosen/captured URI on the chooser before dismissing it.
 */
internal class UriResultCallback(private val chooser: WebFileChooser) : (w.i<*, *>) -> Unit {
    override fun invoke(result: w.i<*, *>) {
        // A null result clears captureUri. A non-null result that is not a Uri throws
        // ClassCastException, and dismiss is then skipped.
        chooser.captureUri = result.c() as Uri?
        chooser.dismiss()
    }
}
