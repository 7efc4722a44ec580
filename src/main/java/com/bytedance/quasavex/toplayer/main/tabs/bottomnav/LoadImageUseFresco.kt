package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import android.graphics.Bitmap

import com.bytedance.common.utility.Logger
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipeline
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest

/**
 * Loads image synchronously using Fresco.
 *
 * @param imageUri The URI of the image to load.
 * @return An ARGB_8888 copy of the decoded bitmap, or null if it could not be loaded.
 */
suspend fun loadImageUseFresco(imageUri: String): Bitmap? {
    val imageRequest = ImageRequest.fromUri(imageUri)
    val imagePipeline: ImagePipeline = Fresco.getImagePipeline()
    val dataSource: DataSource<CloseableReference<CloseableImage>> =
        imagePipeline.fetchDecodedImage(imageRequest, null)
    // waitForFinalResult blocks the calling thread until the fetch finishes; any failure is logged
    // and becomes null.
    val closeableReference = try {
        DataSources.waitForFinalResult(dataSource)
    } catch (e: Throwable) {
        Logger.e("BottomNavThemePreLoader", "loadImageUseFresco $e")
        null
    }
    // Non-bitmap images fail the cast and give null; the copy is a new immutable ARGB_8888 bitmap,
    // not the pipeline's own.
    try {
        return closeableReference?.get().let { it as? CloseableBitmap }?.underlyingBitmap?.copy(
            Bitmap.Config.ARGB_8888, false
        )
    } finally {
        CloseableReference.closeSafely(closeableReference)
        dataSource.close()
    }
}
