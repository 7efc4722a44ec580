// Stand-in for the resource loader's background thread.
package com.bytedance.forest.utils

import java.util.concurrent.Executors

object ThreadUtils {
    private val background = Executors.newCachedThreadPool()

    fun runInBackground(block: () -> Unit) {
        background.execute(block)
    }
}
