// Stand-in for the trace watcher: numbered trace points of a library, logged.
package com.bytedance.ies.watcher

import android.util.Log

object Watcher {
    @JvmStatic
    fun onEvent(tag: String, code: Int) {
        Log.d("Watcher", "$tag $code")
    }
}
