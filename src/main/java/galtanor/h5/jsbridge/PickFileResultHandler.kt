/*
 * Handles the result started by RecordVideoAction. It looks up the recorded file's path through
 * the uri it was given. It reports "user canceled" when the result is not OK or no file exists at
 * that path. Otherwise it asks for storage write permission, with a VideoMetaAction for the found
 * file as grantedAction.
 */
package galtanor.h5.jsbridge

import android.content.Intent
import android.net.Uri
import java.io.File

class PickFileResultHandler(
    private val action: RecordVideoAction,
    private val uri: Uri?
) : ActivityResultListener {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // -1 is the value of Activity.RESULT_OK.
        if (resultCode == -1) {
            val activity = action.activity
            val bridgeContext = action.bridgeContext
            // Reads the _data column of the first row. A null cursor, no row or no such column
            // each give an empty path, and use() closes the cursor.
            val videoPath = MediaHandler.queryCursor(
                activity.contentResolver,
                uri, null, "", null, null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex("_data")
                    if (index != -1) {
                        cursor.getString(index)
                    } else {
                        null
                    }
                } else {
                    null
                }
            } ?: ""

            val videoFile = File(videoPath)
            // An empty or stale path fails this check, so it is reported the same way as a cancel.
            if (!videoFile.exists()) {
                MediaHandler.callbackError(bridgeContext, -1, "user canceled")
                return
            }
            MediaHandler.requestPermissions(
                activity = activity,
                bridgeContext = bridgeContext,
                permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                grantedAction = VideoMetaAction(
                    file = videoFile,
                    path = videoPath,
                    bridgeContext = bridgeContext
                )
            )
        } else {
            MediaHandler.callbackError(action.bridgeContext, -1, "user canceled")
        }
    }
}
