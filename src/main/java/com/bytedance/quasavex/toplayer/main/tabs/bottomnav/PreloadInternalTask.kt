/*
 * Runs BottomNavThemePreLoader's internal preload for this application, suspending until done.
 */
package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import android.app.Application

suspend fun Application.preloadInternalTask() {
    BottomNavThemePreLoader.preloadInternal(this)
}
