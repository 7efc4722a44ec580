// Stand-in for the hybrid monitor's internal watcher: notable monitor facts, logged.
package com.bytedance.android.monitorV2

import android.util.Log

object InternalWatcher {
    @JvmStatic
    fun notice(naviId: String?, event: String, category: Map<String, Any>?, metrics: Map<String, Any>?) {
        Log.d("InternalWatcher", "$event navi=$naviId $metrics")
    }
}
