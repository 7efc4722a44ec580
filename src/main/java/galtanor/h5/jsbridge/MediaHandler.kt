package galtanor.h5.jsbridge

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import java.io.File

/**
 * The pay pages' media calls: take or pick a picture or video for the page, and upload a file the
 * page chose. Results come back through a headless fragment of the page's activity.
 */
object MediaHandler {

    class UploadParams(
        val bridgeContext: IBridgeContext,
        val filePath: String,
        val header: String?,
        val params: String?,
        val publicKey: String,
        val compressLimit: Int,
        val url: String
    )

    /** The page's chooseMedia: "album" picks a picture, "video" records one, else the camera takes a picture. */
    object MediaUploader {
        fun chooseMedia(bridgeContext: IBridgeContext, cameraType: String, sourceType: String, compressSize: Int) {
            val activity = bridgeContext.activity
            if (activity == null) {
                callbackError(bridgeContext, -1, "no activity")
                return
            }
            val front = cameraType == "front"
            when (sourceType) {
                "album" -> requestPermissions(activity, bridgeContext, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    PickImageAction(activity, bridgeContext, compressSize))
                "video" -> requestPermissions(activity, bridgeContext, arrayOf(Manifest.permission.CAMERA),
                    RecordVideoAction(activity, front, compressSize, bridgeContext))
                else -> requestPermissions(activity, bridgeContext, arrayOf(Manifest.permission.CAMERA),
                    CaptureImageAction(false, activity, front, compressSize, bridgeContext))
            }
        }
    }

    /** Uploads the page's (encrypted) file path to url on a worker thread; the answer goes to bridgeContext. */
    fun uploadMedia(bridgeContext: IBridgeContext, filePath: String, header: String, params: String, publicKey: String, compressLimit: Int, url: String) {
        if (filePath.isEmpty() || url.isEmpty()) {
            callbackError(bridgeContext, 1, "file_path and url are required")
            return
        }
        Thread(UploadMediaTask(UploadParams(bridgeContext, filePath, header, params, publicKey, compressLimit, url))).start()
    }

    fun callbackError(bridgeContext: IBridgeContext, code: Int, msg: String) {
        val result = BridgeResult.createErrorResult(msg)
        result.code = code
        bridgeContext.callback(result)
    }

    /** A camera intent: a picture when mCanTakePic, else a video of at most compressSize bytes (0: no limit). */
    fun buildCaptureIntent(useFrontCamera: Boolean, uri: Uri?, compressSize: Int, mCanTakePic: Boolean): Intent {
        val intent = Intent(if (mCanTakePic) MediaStore.ACTION_IMAGE_CAPTURE else MediaStore.ACTION_VIDEO_CAPTURE)
        if (uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        }
        if (useFrontCamera) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
        }
        if (!mCanTakePic && compressSize > 0) {
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, compressSize.toLong())
        }
        return intent
    }

    /** Starts intent for a result that goes to listener; a cancel when the activity can't host the request. */
    fun startForResult(activity: Activity, intent: Intent, requestCode: Int, listener: ActivityResultListener) {
        val host = resultFragment(activity)
        if (host == null) {
            listener.onActivityResult(requestCode, Activity.RESULT_CANCELED, null)
            return
        }
        host.listeners[requestCode] = listener
        try {
            host.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            host.listeners.remove(requestCode)
            listener.onActivityResult(requestCode, Activity.RESULT_CANCELED, null)
        }
    }

    /** Runs grantedAction once all permissions are granted; a denial answers the page with code -2. */
    fun requestPermissions(activity: Activity, bridgeContext: IBridgeContext, permissions: Array<String>, grantedAction: Function0<Unit>) {
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            grantedAction()
            return
        }
        val host = resultFragment(activity)
        if (host == null) {
            callbackError(bridgeContext, -2, "permission denied")
            return
        }
        host.pendingPermission = Runnable { grantedAction() }
        host.pendingDenied = Runnable { callbackError(bridgeContext, -2, "permission denied") }
        host.requestPermissions(missing.toTypedArray(), PERMISSION_REQUEST)
    }

    /** The file path of a file: or media-store content: uri; null when it has none. */
    fun getPathFromUri(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        return queryCursor(context.contentResolver, uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }

    /** Answers the page with the picture at path (empty: the user canceled). */
    fun handleResultPath(activity: Activity, bridgeContext: IBridgeContext, path: String, compressSize: Int) {
        val file = File(path)
        if (path.isEmpty() || !file.exists()) {
            callbackError(bridgeContext, -1, "user canceled")
            return
        }
        ImageMetaAction(path, compressSize, file, bridgeContext).invoke()
    }

    fun queryCursor(resolver: ContentResolver, uri: Uri?, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor? {
        if (uri == null) return null
        return try {
            resolver.query(uri, projection, selection, args, sortOrder)
        } catch (e: Exception) {
            null
        }
    }

    private const val PERMISSION_REQUEST = 4871
    private const val TAG = "galtanor_media_handler"

    private fun resultFragment(activity: Activity): ResultFragment? {
        val manager = (activity as? FragmentActivity)?.supportFragmentManager ?: return null
        (manager.findFragmentByTag(TAG) as? ResultFragment)?.let { return it }
        val fragment = ResultFragment()
        manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
        return fragment
    }

    /** Headless fragment that receives the activity and permission results for the page. */
    class ResultFragment : Fragment() {
        val listeners = HashMap<Int, ActivityResultListener>()
        var pendingPermission: Runnable? = null
        var pendingDenied: Runnable? = null

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            listeners.remove(requestCode)?.onActivityResult(requestCode, resultCode, data)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            (if (granted) pendingPermission else pendingDenied)?.run()
            pendingPermission = null
            pendingDenied = null
        }
    }
}
