/*
 * Saves a downloaded video file to the device album on the IO dispatcher, using the download's
 * MIME type and the given suffix, and reports the outcome to a caller-supplied block as a Result2.
 */
package app.bridge.download

import android.app.Activity
import app.bridge.callback.Result2.ErrorResult
import app.bridge.callback.Result2.PathResult
import app.bridge.callback.Result2
import app.media.util.MediaSaver
import app.media.util.UriNoopCallback
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveVideoCoroutine(
    activity: Activity,
    saveFile: File,
    downloadResult: DownloadResult,
    suffix: String,
    block: (Result2) -> Unit
) {
    // The block runs inside this IO context rather than on the caller's thread.
    withContext(Dispatchers.IO) {
        if (MediaSaver.saveVideoToAlbum2(
                activity, saveFile.absolutePath, downloadResult.mimeType, suffix, false,
                UriNoopCallback
            )
        ) {
            // The path returned is the source file's absolute path; failure carries an empty error
            // code.
            block(PathResult(path = saveFile.absolutePath))
        } else {
            block(ErrorResult(error = "save to gallery failed", errCode = ""))
        }
    }
}
