/*
 * Saves an image file to the device album on the IO dispatcher and reports the outcome to a
 * caller-supplied block as a Result2.
 */
package app.bridge.download

import android.app.Activity
import app.bridge.callback.Result2.ErrorResult
import app.bridge.callback.Result2.PathResult
import app.bridge.callback.Result2
import app.media.util.MediaSaver
import app.media.util.UriNoopAction
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveImageCoroutine(
    activity: Activity,
    saveFile: File,
    block: (Result2) -> Unit
) {
    // The block runs inside this IO context, so a caller that touches UI must switch threads
    // itself.
    withContext(Dispatchers.IO) {
        if (MediaSaver.saveImageToAlbum(activity, saveFile.absolutePath, UriNoopAction)) {
            // Success reports the source file's absolute path, and failure carries an empty error
            // code.
            block(PathResult(path = saveFile.absolutePath))
        } else {
            block(ErrorResult(error = "save to gallery failed", errCode = ""))
        }
    }
}
