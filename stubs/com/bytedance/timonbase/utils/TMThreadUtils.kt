// Stand-in for the privacy SDK's threads: one background handler thread for reporting work.
package com.bytedance.timonbase.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

object TMThreadUtils {
    private val thread: HandlerThread by lazy { HandlerThread("timon-worker").apply { start() } }

    private val handler: Handler by lazy { Handler(thread.looper) }

    @JvmStatic
    fun getHandlerThread(): HandlerThread = thread

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun async(block: () -> Unit) {
        handler.post(block)
    }
}
