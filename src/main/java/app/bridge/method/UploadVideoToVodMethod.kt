/*
 * Uploads a local video file to a VOD service with BDVideoUploader, on behalf of JS. handle first
 * requires a ComponentActivity and stops any earlier upload. It then resolves filePath, which may
 * be a plain path, a file URI or a content URI, into a readable file, copying media content into a
 * cache folder when no path can be found. Next it builds the uploader from uploadConfig and
 * authConfig and starts it. Progress and the outcome go to the JS callback through
 * UploadProgressListener, wrapped in UploadEventListener. The uploader field is the only shared
 * state: each handle call replaces it, and release clears it.
 */
package app.bridge.method

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import androidx.activity.ComponentActivity
import app.jsb.bridge.media.MediaDataReader
import app.utils.getDataColumnPath
import com.bytedance.android.standard.tools.file.FileUtils
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper
import com.ss.bduploader.BDVideoUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.UUID

class UploadVideoToVodMethod : XCoreBridgeMethod() {
    override val name = "x.uploadVideoToVOD"

    /**
     * Holds the running upload. It is set inside the apply block in handle and cleared by release,
     * so each instance drives one uploader at a time.
     */
    var uploader: BDVideoUploader? = null

    /**
     * Runs release on the main dispatcher, so a caller on any thread can stop and close the
     * uploader on the main thread.
     */
    internal fun launchRelease() {
        CoroutineScope(Dispatchers.Main).launch {
            release()
        }
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val context = provideContext(Context::class.java)
        val activity = context?.let { XBridgeMethodHelper.getActivity(it) } as? ComponentActivity
            ?: run {
                onFailure(callback, 0, "ComponentActivity not provided")
                return
            }
        // Stops and closes any earlier upload before a new one is configured, so a second call
        // does not leave two uploaders running.
        release()

        var filePath = params.getString("filePath")
        if (filePath.isEmpty()) {
            onFailure(callback, 0, "filePath is empty")
            return
        }

        // Handle content URI if needed
        val tem = activity.cacheDir.absolutePath + "/tools/temMedia/"
        // The temp folder is wiped on each call, which removes copies left by earlier calls before
        // getPathFromUri may write a new one there.
        FileUtils.deleteFolder(File(tem))

        // getPathFromUri has three outcomes. Null means no conversion, so filePath is used as
        // given. An empty string means a copy was attempted and failed, which ends the call. Any
        // other string replaces filePath.
        val pathResult = getPathFromUri(activity, filePath, tem)
        if (pathResult != null && pathResult.isEmpty()) {
            onFailure(callback, 0, "failed to copy media content")
            return
        }
        if (pathResult != null) {
            filePath = pathResult
        }

        val uploadConfig = params.getMap("uploadConfig")
            ?: run {
                onFailure(
                    callback,
                    0,
                    "uploadConfig is null"
                )
                return
            }
        val authConfig = params.getMap("authConfig")
            ?: run {
                onFailure(
                    callback,
                    0,
                    "authConfig is null"
                )
                return
            }
        // An empty traceId is replaced by "bridge_" followed by a random UUID, and that one value
        // goes to both the listener and the uploader.
        val traceId = uploadConfig.getString("traceId")
            .takeIf { it.isNotEmpty() } ?: "bridge_${UUID.randomUUID()}"

        // File size in MB
        var fileSizeMB = 0L
        try {
            val f = File(filePath)
            // Integer division floors the size. For example, a 1,572,864-byte file gives 1,572,864
            // / 1024 / 1024 = 1 MB. A missing file has length 0, and any exception leaves the
            // value at 0.
            fileSizeMB = (f.length() / 1024 / 1024)
        } catch (e: Exception) {
            // Ignore
        }

        val uploadListener = UploadProgressListener(traceId, this, callback, filePath, fileSizeMB)

        uploader = BDVideoUploader().apply {
            setPathName(filePath)

            // Use MediaDataReader if the file can not be read directly
            try {
                val f = File(filePath)
                // The MediaDataReader is attached only when the file exists but cannot be read
                // directly; in every other case the uploader reads the path itself.
                if (f.exists() && !f.canRead()) {
                    val context = provideContext(Context::class.java)
                    context?.let {
                        setMediaDataReader(MediaDataReader(it, filePath, f.length()))
                        Logger.i("XUploadVideoToVODMethod", "path can't read $filePath, use media data reader")
                    }
                }
            } catch (e: Exception) {
                Logger.e("XUploadVideoToVODMethod", "useMediaDataReaderIfNeeded failed: ${e.message}")
            }

            // The domain, credentials and space name come from authConfig and are passed through
            // without checks.
            setUploadDomain(authConfig.getString("hostName"))
            setTopAccessKey(authConfig.getString("accessKeyId"))
            setTopSecretKey(authConfig.getString("secretAccessKey"))
            setTopSessionToken(authConfig.getString("sessionToken"))
            setSpaceName(authConfig.getString("spaceName"))
            // A sliceSize of 0 falls back to 512 * 1024 = 524,288. Likewise, a socketNum of 0
            // falls back to 2.
            uploadConfig.getInt("sliceSize").takeIf { it != 0 }?.let {
                setSliceSize(it)
            } ?: setSliceSize(512 * 1024)
            uploadConfig.getInt("socketNum").takeIf { it != 0 }?.let {
                setSocketNum(it)
            } ?: setSocketNum(2)
            setSliceReTryCount(3)
            setFileRetryCount(3)
            setTraceId(traceId)

            setOpenBoe(false)

            val userReference = authConfig.getString("userReference")
                .takeIf { it.isNotEmpty() }
            userReference?.let { setUserReference(it) }

            // The threshold defaults to 200 MB when bigFileSizeMb is 0 or negative. With no
            // setting, a 250 MB file turns big-file mode on, while a 200 MB file does not, because
            // the test is strictly greater than.
            val bigFileSizeMb = uploadConfig.getInt("bigFileSizeMb")
            val threshold = if (bigFileSizeMb > 0) bigFileSizeMb else 200
            if (fileSizeMB > threshold) {
                setEnableBigFile(1)  // Enable big file upload
            } else {
                setEnableBigFile(0)  // Disable big file upload
            }

            this@UploadVideoToVodMethod.uploader = this
        }

        // The listener is wired after the apply block because it needs the finished uploader
        // instance. start is the last step of handle.
        uploader?.setListener(
            UploadEventListener(uploadListener, uploader!!)
        )
        uploader?.start()
    }

    private fun getPathFromUri(context: Context, uriString: String, tem: String): String? {
        val uri = Uri.parse(uriString) ?: return null
        val scheme = uri.scheme
        if (scheme.isNullOrEmpty() || scheme == ContentResolver.SCHEME_FILE) {
            return uri.path
        }
        val path = getPath(context, uri)
        if (!path.isNullOrEmpty()) {
            return path
        }

        // No readable path: copy the media content into the temp folder
        val mediaUri: Uri = if (DocumentsContract.isDocumentUri(context, uri) && isMediaDocument(uri)) {
            // Document ids look like "video:42". The part before the colon picks the media
            // collection, and the part after it is the row id appended to that collection's URI.
            // From API 29 the external_primary volume is used.
            val split = DocumentsContract.getDocumentId(uri).split(":")
            val type = split[0]
            val contentUri = when {
                TextUtils.equals("image", type) ->
                    if (Build.VERSION.SDK_INT >= 29) MediaStore.Images.Media.getContentUri(EXTERNAL_PRIMARY_VALUE)
                    else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                TextUtils.equals("video", type) ->
                    if (Build.VERSION.SDK_INT >= 29) MediaStore.Video.Media.getContentUri(EXTERNAL_PRIMARY_VALUE)
                    else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                TextUtils.equals("audio", type) ->
                    if (Build.VERSION.SDK_INT >= 29) MediaStore.Audio.Media.getContentUri(EXTERNAL_PRIMARY_VALUE)
                    else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> null
            }
            // An empty id after the colon gives null, so handle keeps filePath as given.
            if (TextUtils.isEmpty(split[1])) {
                return null
            }
            ContentUris.withAppendedId(contentUri!!, split[1].toLong())
        } else if (scheme == ContentResolver.SCHEME_CONTENT && "media" == uri.authority) {
            uri
        } else {
            return null
        }

        val dest = tem + System.currentTimeMillis()
        if ((dest.isEmpty() || !File(dest).exists()) && dest.isNotEmpty()) {
            val file = File(dest)
            if (!file.exists()) {
                // runCatching swallows any failure to create the folders or the file.
                // FileOutputStream below still creates the file if its folder exists.
                runCatching {
                    val parentFile = file.parentFile!!
                    if (!parentFile.exists()) {
                        parentFile.mkdirs()
                    }
                    file.createNewFile()
                }
            }
        }

        var input: FileInputStream? = null
        var output: FileOutputStream? = null
        var inChannel: FileChannel? = null
        var outChannel: FileChannel? = null
        try {
            input = context.contentResolver.openAssetFileDescriptor(mediaUri, "r", null)?.createInputStream()
            output = FileOutputStream(dest)
            inChannel = input?.channel
            if (inChannel != null) {
                outChannel = output.channel
                if (outChannel != null) {
                    // transferTo may move fewer bytes than asked, so the loop advances position by
                    // the amount moved until the remaining size reaches zero. Each request is
                    // capped at Int.MAX_VALUE bytes.
                    var size = inChannel.size()
                    val count = Math.min(size, Int.MAX_VALUE.toLong())
                    var position = 0L
                    while (size > 0L) {
                        val transferred = inChannel.transferTo(position, count, outChannel)
                        position += transferred
                        size -= transferred
                    }
                }
            }
        } catch (e: Exception) {
            // An ordinary exception closes everything and returns "", which handle reports as a
            // failed copy. Other throwables are rethrown after closing.
            closeQuietly(input, output, inChannel, outChannel)
            return ""
        } catch (e: Throwable) {
            closeQuietly(input, output, inChannel, outChannel)
            throw e
        }
        // If openAssetFileDescriptor gave no stream there is no channel, so null is returned and
        // handle keeps the original filePath.
        if (inChannel == null) {
            closeQuietly(input, output)
            return null
        }
        if (outChannel == null) {
            closeQuietly(input, output, inChannel)
            return null
        }
        // On success all four streams are closed and dest is returned. An IOException while
        // closing turns the result into "".
        return try {
            input?.close()
            output?.close()
            inChannel.close()
            outChannel.close()
            dest
        } catch (e: IOException) {
            ""
        }
    }

    /**
     * Closes the non-null entries in the given order. An IOException is swallowed and ends the
     * loop.
     */
    private fun closeQuietly(vararg closeables: Closeable?) {
        try {
            closeables.forEach { it?.close() }
        } catch (e: IOException) {
        }
    }

    private fun getPath(context: Context, uri: Uri): String? {
        var ret: String? = null
        val scheme1 = uri.scheme
        if (TextUtils.isEmpty(scheme1) || scheme1 == ContentResolver.SCHEME_FILE) {
            ret = uri.path
        } else if ("http" == scheme1) {
            ret = uri.toString()
        } else if (ContentResolver.SCHEME_CONTENT == scheme1 && "media" == uri.authority) {
            ret = getDataColumnPath(context, uri, null, null)
        } else {
            if (DocumentsContract.isDocumentUri(context, uri)
            ) {
                // ExternalStorageProvider
                if (isExternalStorageDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]
                    // For a document id of "primary:DCIM/a.mp4", the result is the external
                    // storage root plus "/DCIM/a.mp4". Other volumes fall through to the
                    // content-scheme rules below.
                    if ("primary".equals(type, ignoreCase = true)) {
                        return (Environment.getExternalStorageDirectory().toString() + "/"
                                + split[1])
                    }
                } else if (isDownloadsDocument(uri)) {
                    // DownloadsProvider
                    val id = DocumentsContract.getDocumentId(uri)
                    // A "raw:" id carries the path itself: "raw:/sdcard/a.mp4" gives
                    // "/sdcard/a.mp4", everything after the first four characters.
                    if (id != null && id.startsWith("raw:")) {
                        return id.substring(4)
                    }
                    var contentUri: Uri? = null
                    // From API 26 the document URI is queried as it is. Older versions rebuild it
                    // from the numeric id under public_downloads.
                    if (Build.VERSION.SDK_INT >= 26) {
                        contentUri = uri
                    } else {
                        contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            java.lang.Long.valueOf(id)
                        )
                    }
                    ret = getDataColumnPath(context, contentUri, null, null)
                    // When no data column is found, the content is copied into cacheDir/uri_tmp in
                    // 4 KB reads, and that file's path is returned. The same file name is
                    // overwritten on every such call. An IOException leaves ret null.
                    if (null == ret) {
                        try {
                            val fileName = "uri_tmp"
                            val dir: File = context.getCacheDir()
                            val file = File(dir, fileName)
                            val fd = context.getContentResolver()
                                .openFileDescriptor(uri, "r")
                                ?: return null
                            fd.use {
                                val `is`: InputStream = FileInputStream(fd.getFileDescriptor())
                                `is`.use {
                                    val fos: OutputStream = FileOutputStream(file.path)
                                    fos.use {
                                        val buf = ByteArray(4096)
                                        var len: Int
                                        while (`is`.read(buf).also { len = it } != -1) {
                                            fos.write(buf, 0, len)
                                        }
                                    }
                                }
                            }
                            ret = file.absolutePath
                        } catch (e: IOException) {
                        }
                    }
                    return ret
                } else if (isMediaDocument(uri)) {
                    // MediaProvider
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]
                    var contentUri: Uri? = null
                    if ("image" == type) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video" == type) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio" == type) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])
                    // Only the EXTERNAL_CONTENT_URI collections are used here, with _id matched to
                    // the part after the colon. An unknown type leaves contentUri null when it is
                    // passed to getDataColumnPath.
                    return getDataColumnPath(context, contentUri, selection, selectionArgs)
                }
            }
            if (ContentResolver.SCHEME_CONTENT == scheme1
            ) {
                if (isGooglePhotosUri(uri)) {
                    // Google Photos
                    val paths: List<String>? = uri.getPathSegments()
                    // The third path segment is expected to hold a nested URI, and only one that
                    // starts with "content" is resolved through its data column.
                    val uriString: String = paths!![2]
                    if (uriString.startsWith("content")) {
                        val uri2 = Uri.parse(uriString)
                        return getDataColumnPath(context, uri2, null, null)
                    }
                } else if (isXiaomiUri(uri) || isQQBrowserUri(uri)
                ) {
                    if (!TextUtils.isEmpty(uri.getPath())) {
                        val pathSegments: List<String>? = uri.getPathSegments()
                        // The first segment is dropped and the rest are appended under the
                        // external storage root. For example, segments [files, DCIM, a.mp4] give
                        // the root plus "/DCIM/a.mp4".
                        val paths = ArrayList<String>(pathSegments)
                        paths.removeAt(0)
                        val rootPath: String = Environment.getExternalStorageDirectory()
                            .getAbsolutePath()
                        val sb = StringBuilder(rootPath)
                        for (p in paths) {
                            sb.append("/").append(p)
                        }
                        return sb.toString()
                    }
                }
                // The last segment is returned as-is if it starts with /storage/emulated/.
                // Otherwise the text after a colon ("video:42" gives "42") is looked up as an _id
                // in the video collection. As a last step, the URI's own data column is queried.
                ret = uri.getLastPathSegment()
                if (!ret.isNullOrEmpty()
                    && ret.startsWith("/storage/emulated/")
                ) {
                    return ret
                }
                if (!ret.isNullOrEmpty() && ret.contains(":")) {
                    ret = ret.split(":".toRegex()).toTypedArray()[1]
                }
                ret = getDataColumnPath(
                    context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    "_id= ?", arrayOf(ret)
                )
                if (!ret.isNullOrEmpty()) {
                    return ret
                }
                return getDataColumnPath(context, uri, null, null)
            }
        }
        return ret
    }

    /**
     * Each authority helper compares uri.authority with one fixed provider name. The helpers that
     * take Uri? dereference it with !!, and callers pass the non-null uri they hold.
     */
    private fun isExternalStorageDocument(uri: Uri?): Boolean {
        return "com.android.externalstorage.documents" == uri!!.authority
    }

    private fun isDownloadsDocument(uri: Uri) =
        TextUtils.equals(DOWNLOADS_DOCUMENTS_AUTHORITY, uri.authority)

    private fun isMediaDocument(uri: Uri?): Boolean {
        return "com.android.providers.media.documents" == uri!!.authority
    }

    private fun isGooglePhotosUri(uri: Uri?): Boolean {
        return "com.google.android.apps.photos.contentprovider" == uri!!.authority
    }

    private fun isQQBrowserUri(uri: Uri?): Boolean {
        return ("com.tencent.mtt.fileprovider" == uri!!.authority)
    }

    private fun isXiaomiUri(uri: Uri?): Boolean {
        return ("com.android.fileexplorer.myprovider" == uri!!.authority
                || "com.mi.android.globalFileexplorer.myprovider" == uri.authority)
    }

    /**
     * stop runs before close. Clearing the field means a later release or handle call does nothing
     * to this instance, and with no uploader both calls are skipped.
     */
    override fun release() {
        uploader?.stop()
        uploader?.close()
        uploader = null
    }

    companion object {
        private const val DOWNLOADS_DOCUMENTS_AUTHORITY = "com.android.providers.downloads.documents"

        /**
         * The volume name that getPathFromUri passes to MediaStore getContentUri on API 29 and
         * above.
         */
        private const val EXTERNAL_PRIMARY_VALUE = "external_primary"
    }
}
