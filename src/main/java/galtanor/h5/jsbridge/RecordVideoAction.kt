/*
 * Starts video recording for a bridge call. It inserts a MediaStore video row for a .mp4 named by
 * the current millisecond time under DCIM/Camera. When a front camera is asked for, it checks that
 * the device has one. It then launches the capture intent with the inserted uri, and
 * PickFileResultHandler gets the same uri to find the recorded file.
 */
package galtanor.h5.jsbridge

import android.app.Activity
import android.content.ContentValues
import android.hardware.Camera
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.bytedance.sdk.bridge.model.IBridgeContext
import app.util.CJPayViewUtils
import media.store.MediaStoreHelper
import java.io.File

class RecordVideoAction(
    val activity: Activity,
    val useFrontCamera: Boolean,
    val compressSize: Int,
    val bridgeContext: IBridgeContext
) : Function0<Unit> {

    override fun invoke() {
        val context = activity
        val filename = System.currentTimeMillis().toString() + ".mp4"
        val album = MediaStoreHelper.flag
        // Makes sure DCIM/Camera exists on external storage; mkdirs also creates any missing
        // parents.
        val folder = File("${Environment.getExternalStorageDirectory().path}/" + Environment.DIRECTORY_DCIM + "/Camera")
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val path = "${Environment.DIRECTORY_DCIM}/" + "Camera/"

        val videoUri: Uri? = if (context != null && !TextUtils.isEmpty(filename) && !TextUtils.isEmpty(path)) {
            // path already ends in a slash here, so relativePath is DCIM/Camera/.
            val relativePath = if (path.endsWith("/")) {
                path
            } else {
                path + "/"
            }
            val values = ContentValues()
            values.put("_display_name", filename)
            values.put("datetaken", System.currentTimeMillis())
            values.put("mime_type", "video/mp4")
            val externalUri: Uri
            // When the check is true, the row targets the external_primary volume and names its
            // folder through relative_path. Otherwise the _data column carries the full file path
            // built from the external storage root.
            if (CJPayViewUtils.isAndroidQOrAbove()) {
                externalUri = MediaStore.Video.Media.getContentUri("external_primary")
                values.put("relative_path", relativePath)
            } else {
                externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                values.put("_data", CJPayViewUtils.formatPath("${Environment.getExternalStorageDirectory().path}/" + relativePath + "/" + filename))
            }
            // insert returns the new row's uri, or null if the provider doesn't create one. A null
            // uri is passed on unchanged to the intent and to the result handler.
            context.contentResolver.insert(externalUri, values)
        } else {
            null
        }

        // The front camera is only requested when the device actually has one
        val hasFrontCamera = if (useFrontCamera) {
            var found = false
            // Checks every camera id and stops at the first front-facing one; if none is found,
            // false is passed on.
            for (cameraId in 0 until Camera.getNumberOfCameras()) {
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(cameraId, info)
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    found = true
                    break
                }
            }
            found
        } else {
            false
        }

        // mCanTakePic is false here, whereas CaptureImageAction passes true.
        val recordIntent = MediaHandler.buildCaptureIntent(hasFrontCamera, videoUri, compressSize, mCanTakePic = false)
        MediaHandler.startForResult(activity, recordIntent, 3721, PickFileResultHandler(this, videoUri))
    }
}
