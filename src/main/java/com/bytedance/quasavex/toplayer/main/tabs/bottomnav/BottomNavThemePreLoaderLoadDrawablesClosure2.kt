/*
 * Builds a frame animation from image URIs by loading each bitmap concurrently in the given scope
 * and wrapping it in a BitmapDrawable for the application's resources. Returns null for an empty
 * list or when any frame fails to load.
 */
package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import android.app.Application
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class BottomNavThemePreLoaderLoadDrawablesClosure2(
    val imageUris: List<String>,
    val application: Application
) : suspend (CoroutineScope) -> AnimationDrawable? {

    override suspend fun invoke(scope: CoroutineScope): AnimationDrawable? {
        if (imageUris.isNullOrEmpty()) {
            return null
        }

        // awaitAll keeps input order, so the frames play in the order of imageUris.
        val bitmaps = imageUris.map {
            scope.async {
                val bitmap = BottomNavThemePreLoader.loadImageUseFresco(it)
                if (null != bitmap) {
                    return@async BitmapDrawable(application.resources, bitmap)
                } else {
                    return@async null
                }
            }
        }.awaitAll().filterNotNull()

        // every frame has to load, otherwise there is no animation
        if (bitmaps.size != imageUris.size) {
            return null
        }
        val frameDrawable = AnimationDrawable()
        bitmaps.forEach {
            // Each frame is shown for 40 milliseconds.
            frameDrawable.addFrame(
                it,
                40
            )
        }
        return frameDrawable
    }
}
