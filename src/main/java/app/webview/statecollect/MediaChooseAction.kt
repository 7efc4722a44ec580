/*
 * Like AcceptTypesChooseAction, but it passes no accept types and uses Disabled mode, and the
 * result goes to FileChooserResultHandler.
 */
package app.webview.statecollect

import app.debug.callbacks.UploadMode
import com.quasavex.assistant.hybrid.core.webview.page.WebFileChooser
import com.quasavex.assistant.hybrid.core.dalnelio.uitl.MediaChooser

/**
 * Opens the media chooser and hands the result to [FileChooserResultHandler].
 */
internal class MediaChooseAction(private val chooser: WebFileChooser) : () -> Unit {
    override fun invoke() {
        val activity = chooser.requireActivity()
        // Disabled still carries the same isVideoAccepted flag that Enabled gets in
        // AcceptTypesChooseAction.
        val uploadMode = UploadMode.Disabled(WebFileChooser.isVideoAccepted(chooser))
        MediaChooser.chooseMedia(
            activity = activity,
            chooseType = uploadMode,
            onChoose = FileChooserResultHandler(chooser)
        )
    }
}
