package app.assistant.content.hybrid.web

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import app.media.util.PermissionUtils
import com.quasavex.assistant.hybrid.ui.PicoWebView

/**
 * Once camera and storage access are granted, takes a photo for the web view into a new media
 * entry ([PicoWebView.cameraImageUri]); the result comes back under [requestCode].
 */
class CameraCaptureRequest(private val web: PicoWebView, private val requestCode: Int, private val saveToAlbum: Boolean) :
    PermissionUtils.PermissionCallback {
    override fun onGranted() {
        val activity = web.context as? Activity ?: return
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "web_" + System.currentTimeMillis() + ".jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        web.cameraImageUri = uri
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
        activity.startActivityForResult(intent, requestCode)
    }

    override fun onDenied() {
        web.filePathCallback?.onReceiveValue(null)
        web.filePathCallback = null
    }
}
