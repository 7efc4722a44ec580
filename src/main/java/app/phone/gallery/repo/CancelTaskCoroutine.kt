/*
 * Cancels the upload identified by the config's nonce through the UploadManager2 instance for the
 * given context.
 */
package app.phone.gallery.repo

import android.content.Context
import transfer.core.UploadConfig
import transfer.core.UploadManager2

class CancelTaskCoroutine(
    private val context: Context,
    private val config: UploadConfig
) {
    fun execute() {
        UploadManager2.getInstance(context).cancel(config.nonce)
    }
}
