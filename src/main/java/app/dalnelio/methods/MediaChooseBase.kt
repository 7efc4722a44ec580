/*
 * Lets a web page pick one image or video through MediaChooser and returns it as a tempFiles
 * entry. handle resolves the hosting ComponentActivity, takes video mode from the first mediaTypes
 * entry and the chooser mode from sourceType, then launches MediaChooser with a task that receives
 * the picked Uri. For video, the task reads width, height and duration through a hooked
 * MediaMetadataRetriever. For images, it decodes the bitmap, compresses it, Base64-encodes it,
 * saves it to the cache directory and measures the saved file. Every failure is reported with code
 * 0.
 */
package app.dalnelio.methods

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import androidx.activity.ComponentActivity
import app.debug.callbacks.StringPairHolder
import app.debug.callbacks.UploadMode
import app.shared.android.utils.compressBitmapToLimitCompat as compressBitmapToLimit
import app.shared.android.utils.saveStreamToFileCompat as saveStreamToFile
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.helios.statichook.api.Result
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optArray
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper
import com.quasavex.assistant.hybrid.core.dalnelio.uitl.MediaChooser
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.channels.FileChannel

/**
 * Subclasses supply only name and access; ChooseMediaMethod is one of them.
 */
abstract class MediaChooseBase : XCoreBridgeMethod() {
    override fun handle (
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val sourceType = params.optString("sourceType")

        val activityStub: ComponentActivity? = provideContext(Context::class.java)?.let {
            XBridgeMethodHelper.getActivity(it) as? ComponentActivity
        }
        // Stops before any chooser opens; the activity is also needed later for the content
        // resolver, the cache directory and the retriever.
        if (activityStub == null) {
            onFailure(callback, 0, "ComponentActivity not provided")
            return
        }


        val mediaTypes = params.optArray("mediaTypes")

        // Only the first entry counts: ["video","image"] gives video, while ["image","video"] or a
        // missing or empty array gives image.
        val isVideo = mediaTypes != null && mediaTypes.size() > 0 && mediaTypes.getString(0) == "video"


        val chooserParamsArray = params.optArray("chooserParams")

        // Null when chooserParams is absent; the strings go to MediaChooser unchanged.
        var chooserParamsNames: Array<String>? =
            chooserParamsArray?.let {
                (0 until it.size()).map { i -> it.getString(i) }.toTypedArray()
            }


        // album maps to Enabled(isVideo), camera maps to Disabled(false) whatever the media type,
        // and any other value maps to null, which fails below.
        var uiDialog: UploadMode? = when (sourceType) {
            "album" -> UploadMode.Enabled(isVideo)
            "camera" -> UploadMode.Disabled(false)
            else -> null
        }




        if (uiDialog != null) {
            // MediaChooser calls this with the picked Uri, or with null and a message that becomes
            // the failure text.
            val task: (Pair<Uri?, String>) -> Unit = task@{ res ->
                if (res.first == null) {
                    onFailure(callback, 0, res.second)
                } else {

                    if (isVideo) {
                        // Both path fields hold the Uri string, not a file-system path.
                        val path = res.first.toString()
                        val videoMap = hashMapOf(

                            "mediaType" to "video/mp4",
                            "tempFilePath" to path,
                            "tempFileAbsolutePath" to res.first.toString(),
                        )
                        // Released in finally, even when setDataSource throws.
                        val retriever = MediaMetadataRetriever()
                        try {

                            retriever.setDataSource(activityStub, res.first!!)

                            videoMap.apply {

                                // Missing metadata becomes "0"; values stay strings such as
                                // "1920".
                                val width = extractRetrieverMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) ?: "0"

                                val height = extractRetrieverMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: "0"
                                val duration = extractRetrieverMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0"
                                put("duration", duration)
                                put("height", height)
                                put("width", width)

                                Logger.d("AbsChooseMediaMethod", "getVideoInfo: duration:$duration, height:$height, width:$width")
                            }


                        } catch (e: Exception) {
                            // The three keys are put only after all lookups succeed, so on an
                            // exception the map carries just mediaType and the two paths.
                            Logger.e("AbsChooseMediaMethod", "getVideoInfo: ${e.cause}", e)
                        } finally {
                            retriever.release()
                        }


                        // The reply holds a one-element array under tempFiles.
                        val tempFiles = mutableMapOf<String, Any>("tempFiles" to arrayOf(
                            videoMap
                        ))
                        onSuccess(callback, tempFiles)
                        // Skips the image branch below.
                        return@task
                    }


                    val uri = res.first
                    val compressFormat = Bitmap.CompressFormat.JPEG
                    // Yields null when decoding returns null or a recycled bitmap, or throws
                    // IOException; other exceptions are not caught here.
                    val stringPairHolder: StringPairHolder? =
                        run {
                            var returnValue: StringPairHolder? = null
                            var bitmap: Bitmap? = null
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(
                                    activityStub.contentResolver,
                                    uri
                                )
                                if (bitmap != null && !bitmap.isRecycled) {
                                    // The same compressed bytes feed both the Base64 string and
                                    // the cache file, so the two hold identical data.
                                    val byteArrayOutputStream = compressBitmapToLimit(bitmap, 500)
                                    // Flag 0 is Base64.DEFAULT, which wraps the output with line
                                    // breaks.
                                    val encodeToString = Base64.encodeToString(
                                        byteArrayOutputStream.toByteArray(), 0
                                    )
                                    val stringPairHolder = StringPairHolder()
                                    stringPairHolder.first = encodeToString
                                    // The millisecond timestamp gives each pick its own name, such
                                    // as link_chat_<millis>.jpg, inside the cache directory.
                                    val file = File(
                                        activityStub.cacheDir,
                                        "link_chat_" + System.currentTimeMillis() + ".jpg"
                                    )
                                    val saveStreamToFile = saveStreamToFile(
                                        file.absolutePath, byteArrayOutputStream
                                    )
                                    // Null when saving returns no file; the size below then stays
                                    // 0 and tempFilePath is null.
                                    stringPairHolder.second = saveStreamToFile?.absolutePath
                                    returnValue = stringPairHolder
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } finally {
                                // Runs after the bytes are already extracted, so the bitmap is
                                // freed whether or not compression succeeded.
                                if (bitmap != null && !bitmap.isRecycled) {
                                    bitmap.recycle()
                                }
                            }
                            returnValue
                        }

                    // A null holder means decoding failed, and the reply is "File type not
                    // support".
                    if (stringPairHolder != null) {
                        val tempFilePath: String? = stringPairHolder.second
                        var fileSize: Long = 0
                        // The size stays 0 when the file is missing or the channel fails to close.
                        run sizing@{
                            var channel: FileChannel? = null
                            try {
                                // A null path leaves the block at once with size 0.
                                val fileObj = File(tempFilePath ?: return@sizing)

                                if (fileObj.exists() && fileObj.isFile) {
                                    val openedChannel = FileInputStream(fileObj).channel
                                    channel = openedChannel
                                    fileSize = openedChannel.size()
                                }
                            } catch (e: IOException) {
                                // the size is reported as 0
                            } finally {
                                try {
                                    channel?.close()
                                } catch (e: IOException) {
                                    fileSize = 0
                                    return@sizing
                                }
                            }
                        }
                        // size is sent as a decimal string, e.g. 48213 bytes gives "48213".
                        val map = mapOf(
                            "mediaType" to "image/jpeg",
                            "size" to fileSize.toString(),
                            "tempFilePath" to tempFilePath,
                            "base64Data" to stringPairHolder.first
                        )
                        val tempFiles = mutableMapOf<String, Any>("tempFiles" to arrayOf(map))
                        onSuccess(callback, tempFiles)
                    } else {
                        onFailure(callback, 0, "File type not support")
                    }
                }
            }
            MediaChooser.chooseMedia(
                activityStub, uiDialog, chooserParamsNames, task
            )
        } else {
            // For example, sourceType "file" gives "sourceType:file not support".
            onFailure(callback, 0, "sourceType:$sourceType" + " not support")
        }
    }

    // The metadata lookup goes through the Helios API hook, which may intercept it and supply the value.
    private fun extractRetrieverMetadata(retriever: MediaMetadataRetriever, keyCode: Int): String? {
        // The arguments describe the hooked call: owner class, method name, the key as the only
        // argument, and the JVM descriptor for int to String.
        val extractMetadata: Result = HeliosApiHook().preInvoke(
            100023,
            "android/media/MediaMetadataRetriever",
            "extractMetadata",
            retriever,
            arrayOf<Any>(keyCode),
            "java.lang.String",
            ExtraInfo(false, "(I)Ljava/lang/String;")
        )
        // Returns null when the retriever has no value for the key; the callers turn that into
        // "0".
        return if (extractMetadata.isIntercept()) extractMetadata.returnValue as String?
        else retriever.extractMetadata(keyCode)
    }

}
