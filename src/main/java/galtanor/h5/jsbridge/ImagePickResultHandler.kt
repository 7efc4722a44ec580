/*
 * Resolves the picked image's content uri to a file path and passes it to
 * MediaHandler.handleResultPath. resultCode is not checked: when the intent or its data uri is
 * null, handleResultPath gets an empty path.
 */
package galtanor.h5.jsbridge

import android.content.Intent

class ImagePickResultHandler(private val action: PickImageAction) : ActivityResultListener {

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        val imageUri = intent?.data
        val imagePath = if (intent != null && imageUri != null) {
            MediaHandler.getPathFromUri(action.activity, imageUri)
        } else {
            null
        }
        MediaHandler.handleResultPath(
            activity = action.activity,
            bridgeContext = action.bridgeContext,
            path = imagePath ?: "",
            compressSize = action.compressSize
        )
    }
}
