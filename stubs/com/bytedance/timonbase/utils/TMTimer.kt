// Stand-in for the privacy SDK's repeating timer: runs the task every period on the worker thread.
package com.bytedance.timonbase.utils

import android.os.Handler

class TMTimer(private val periodMs: Long, private val task: () -> Unit) {
    private val handler = Handler(TMThreadUtils.getHandlerThread().looper)

    private val tick = object : Runnable {
        override fun run() {
            task()
            handler.postDelayed(this, periodMs)
        }
    }

    fun start() {
        handler.postDelayed(tick, periodMs)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}
