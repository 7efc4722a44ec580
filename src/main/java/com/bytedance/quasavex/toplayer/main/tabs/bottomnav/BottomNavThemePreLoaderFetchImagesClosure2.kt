/*
 * Warms Fresco's caches for a list of image URIs and reports whether all of them were already in
 * the disk cache. Each URI gets its own async child of the given scope, moved to the IO
 * dispatcher, and the results are awaited together.
 */
package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import com.bytedance.common.utility.Logger
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class BottomNavThemePreLoaderFetchImagesClosure2(
    val images: List<String>
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val imagePipeline = Fresco.getImagePipeline()
        // all on an empty list is true; a single URI missing from disk makes the whole result
        // false.
        return images.map {
            scope.async {
                return@async withContext(Dispatchers.IO) {
                    val request = ImageRequest.fromUri(it)

                    // This check blocks, which is why the work runs on Dispatchers.IO.
                    val isInDiskCache = imagePipeline.isInDiskCacheSync(request)
                    Logger.d("BottomNavThemePreLoader", "fetchImages: $it isInDiskCache $isInDiskCache")
                    if (!isInDiskCache) {
                        // The prefetches are started without waiting on their data sources, so the
                        // returned flag reflects the cache state before this call.
                        imagePipeline.prefetchToDiskCache(
                            request,
                            null
                        )
                        imagePipeline.prefetchToBitmapCache(request, null)
                    } else {
                        imagePipeline.prefetchToBitmapCache(request, null)
                    }
                    return@withContext isInDiskCache
                }
            }
        }.awaitAll().all { it }
    }
}
