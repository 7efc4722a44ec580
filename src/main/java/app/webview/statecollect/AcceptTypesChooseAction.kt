/*
 * Function object that opens the media chooser in Enabled upload mode with the file chooser's
 * accept types. The pick goes to UriResultCallback, which stores the URI on the chooser and
 * dismisses it.
 */
package app.webview.statecollect

import app.debug.callbacks.UploadMode
import com.quasavex.assistant.hybrid.core.webview.page.WebFileChooser
import com.quasavex.assistant.hybrid.core.dalnelio.uitl.MediaChooser

/**
 * Opens the media chooser limited to the chooser's accepted MIME types.
 */
internal class AcceptTypesChooseAction(private val chooser: WebFileChooser) : () -> Unit {
    override fun invoke() {
        val activity = chooser.requireActivity()

        val uploadMode = UploadMode.Enabled(WebFileChooser.isVideoAccepted(chooser))

        // This is null when the chooser has no fileChooserParams, and it is passed on as null.
        val acceptTypes = chooser.fileChooserParams?.acceptTypes
        MediaChooser.chooseMedia(
            activity = activity,
            chooseType = uploadMode,
            acceptTypes = acceptTypes,
            onChoose = UriResultCallback(chooser)
        )
    }
}
