package app.assistant.content.hybrid.web

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import app.media.util.PermissionUtils
import com.quasavex.assistant.hybrid.ui.PicoWebView

/**
 * Once storage access is granted, opens the photo album for the web view; the picked image comes
 * back to the web view's onActivityResult under [requestCode].
 */
class AlbumPickAction(private val web: PicoWebView, private val requestCode: Int) : PermissionUtils.PermissionCallback {
    override fun onGranted() {
        val activity = web.context as? Activity ?: return
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        activity.startActivityForResult(intent, requestCode)
    }

    override fun onDenied() {
        web.filePathCallback?.onReceiveValue(null)
        web.filePathCallback = null
    }
}
