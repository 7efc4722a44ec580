/*
 * Moves work between threads: one helper hands it to the shared normal executor, the other posts
 * it to the main looper through a lazily created Handler.
 */
package com.bytedance.imc.resource.utils

import android.os.Handler
import android.os.Looper
import com.bytedance.imc.resource.thread.IMCExecutor

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
internal fun postInBackgroundThread(runnable: () -> Unit) {
    IMCExecutor.normalThreadExecutor.execute {
        runnable.invoke()
    }
}

internal fun postInMainThread(runnable: () -> Unit) {
    mainHandler.post {
        runnable.invoke()
    }
}
