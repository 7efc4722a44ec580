/*
 * Shares a picture given by URL. Fresco fetches and decodes it, the bitmap is saved as a JPEG at a
 * share path, and the main dispatcher then either passes that path to ShareManager.shareSport or
 * reports "Picture download failed" with code 0. setStrict(true) on the optional Settings2 is
 * paired with setStrict(false) after the download.
 */
package app.bridge.share

import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.config.Settings2
import app.share.ShareManager
import com.bytedance.ies.xbridge.XBridgeMethod
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.request.ImageRequestBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File

suspend fun sharePictureByUrl(
    containerBridge: Settings2?,
    url: String,
    activity: FragmentActivity,
    method: ShareContentMethod,
    callback: XBridgeMethod.Callback,
    title: String,
    description: String,
    trackParams: JSONObject
) {
    containerBridge?.setStrict(true)
    // Downloads the picture and stores it as a JPEG; null when any step fails
    val result = runCatching {
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(
            Uri.parse(url)).build(), activity)
        // waitForFinalResult blocks the current thread until Fresco finishes. If the fetch fails
        // it throws, and runCatching turns that into a null result.
        val reference = DataSources.waitForFinalResult(dataSource) as CloseableReference<CloseableBitmap>
        try {
            val path = method.createShareImagePath(activity)
            val stream = ByteArrayOutputStream()
            // At quality 100 the whole JPEG is buffered in memory and then written in one go,
            // replacing any file already at the path.
            reference.get().underlyingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            File(path).writeBytes(stream.toByteArray())
            path
        } finally {
            // Closing here runs even when compressing or writing throws, so the bitmap reference
            // and the data source are released on those paths too.
            CloseableReference.closeSafely(reference)
            dataSource.close()
        }
    }.getOrNull()
    // runCatching has already absorbed any download error, so this line runs whether or not the
    // download worked.
    containerBridge?.setStrict(false)


    withContext(Dispatchers.Main) {
        // A non-null result is the saved file path, and it is passed as both path arguments.
        result?.apply {
            ShareManager.ShareManagerHolder.INSTANCE.shareSport(
                activity,
                this,
                this,
                title,
                description,
                trackParams,
                ShareResultCallback(method, callback)
            )
        } ?: run {
            method.onFailure(callback, 0, "Picture download failed")
        }
    }


}
