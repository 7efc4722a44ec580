/*
 * Downloads each Lottie URL concurrently on the IO dispatcher and reports whether every one
 * produced a composition; each failure is logged and counted as false rather than thrown.
 */
package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import android.app.Application

import com.bytedance.common.utility.Logger

import com.airbnb.lottie.LottieCompositionFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun preloadLotties(
    lotties: List<String>,
    application: Application,
): Boolean {
    return coroutineScope {
        val deferreds = lotties.map { resource ->
            async {
                withContext(Dispatchers.IO) {
                    kotlin.runCatching {
                        // fromUrlSync blocks, hence the IO context; a load counts as success only
                        // with no exception and a non-null composition.
                        val lottieResult = LottieCompositionFactory.fromUrlSync(application, resource)
                        val composition = lottieResult.value
                        if (lottieResult.exception != null || composition == null) {
                            Logger.d("BottomNavThemePreLoader", "preloadLotties: fail for $resource ${lottieResult.exception}")
                            false
                        } else {
                            Logger.d("BottomNavThemePreLoader", "preloadLotties: success for $resource")
                            true
                        }
                    }.getOrElse {
                        Logger.d("BottomNavThemePreLoader", "load lottie fromUrlSync got error $it")
                        false
                    }
                }
            }
        }
        // An empty list gives true, since all over no elements is true; any single false makes the
        // whole result false.
        deferreds.awaitAll().all { it }
    }
}
