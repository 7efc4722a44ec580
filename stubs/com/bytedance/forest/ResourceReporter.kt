// Stand-in for the resource loader's error reporter.
package com.bytedance.forest

import com.bytedance.forest.utils.LogUtils

object ResourceReporter {
    fun onException(tag: String, message: String) {
        LogUtils.e(tag, message, null)
    }
}
