// Stand-in for the hybrid monitor's guard: an exception inside the monitor is logged, never thrown at the page.
package com.bytedance.android.monitorV2.util

import android.util.Log

object ExceptionUtil {
    @JvmStatic
    fun handleException(e: Throwable) {
        Log.w("HybridMonitor", "monitor error", e)
    }
}
