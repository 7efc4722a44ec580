package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import android.app.Application

import com.bytedance.common.utility.Logger

import app.singleton.h
import d.c.a.g0.d_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * True only if every resource loads; an empty list gives true because all() over nothing is true.
 */
suspend fun preloadLotties(
    lotties: List<String>,
    application: Application,
): Boolean {
    return coroutineScope {
        val deferreds = lotties.map { resource ->
            async {
                // Resources load concurrently on the IO dispatcher, and coroutineScope returns
                // only after all finish.
                withContext(Dispatchers.IO) {
                    // Any exception becomes false, so one bad resource cannot make awaitAll fail
                    // and cancel the rest.
                    kotlin.runCatching {
                        // Touching the task cache makes sure the composition factory is initialized
                        val lottieTaskCache = h.a_4
                        val lottieTask = d_2(application, resource)
                        val lottieResult = lottieTask.b()
                        val composition = lottieResult.a
                        if (lottieResult.b != null || composition == null) {
                            Logger.d("BottomNavThemePreLoader", "preloadLotties: fail for $resource ${lottieResult.b}")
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
        deferreds.awaitAll().all { it }
    }
}
