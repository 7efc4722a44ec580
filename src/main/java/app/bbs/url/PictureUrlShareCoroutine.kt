/*
 * Downloads an image through the Fresco pipeline, re-encodes it as a JPEG file in the external
 * cache share folder, then shares that path through ShareManager on the main thread. Any exception
 * on the way is swallowed by runCatching, so a failure only shows as a warning log.
 */
package app.bbs.url

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import app.share.ShareManager
import com.bytedance.android.standard.tools.logging.Logger
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.request.ImageRequestBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File

suspend fun sharePictureByUrl(
    imageUrl: String,
    activity: Activity,
    platform: String,
    title: String,
    description: String
) {
    val bitmap =
        runCatching {
            val dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build(),
                    activity
                )
            // Blocks the calling coroutine's thread until the data source finishes, then casts the
            // result to a bitmap reference.
            val bitmapDownload = DataSources.waitForFinalResult(
                dataSource
            ) as CloseableReference<CloseableBitmap>
            try {
                val shareFileName = "pico_" + SystemClock.uptimeMillis() + ".jpg"
                val shareFilePath =
                    File(
                        File(
                            activity.applicationContext.externalCacheDir,
                            "share_content_cache"
                        ).also { if (!it.exists()) it.mkdirs() },
                        shareFileName
                    ).absolutePath
                // The whole JPEG, at quality 100, is buffered in memory before being written to
                // the file in one step.
                val bos = ByteArrayOutputStream()
                bitmapDownload.get()
                    .underlyingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                File(shareFilePath).writeBytes(bos.toByteArray())
                return@runCatching shareFilePath
            } finally {
                // Closing both the reference and the data source in finally frees the decoded
                // image even when compressing or writing throws.
                CloseableReference.closeSafely(bitmapDownload)
                dataSource.close()
            }
        }.getOrNull()
    val shareManager: ShareManager = ShareManager.getInstance()
    withContext(Dispatchers.Main) {
        // Here bitmap holds the written file path, or null if any step failed.
        if (bitmap != null) {
            shareManager.shareByChannel(activity, platform, title, description, bitmap)
        } else {
            Logger.w("PlatformShareHelper","sharePictureByUrl:Picture download failed ")
        }
    }
}
