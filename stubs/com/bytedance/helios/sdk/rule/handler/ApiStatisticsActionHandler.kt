// Stand-in for the privacy SDK's statistics callbacks: the host's callbacks get each counted call.
package com.bytedance.helios.sdk.rule.handler

import com.bytedance.helios.api.HeliosEnv
import java.util.concurrent.CopyOnWriteArrayList

object ApiStatisticsActionHandler {
    private val callbacks = CopyOnWriteArrayList<HeliosEnv.Callback>()

    fun registerCallback(callback: HeliosEnv.Callback) {
        callbacks.addIfAbsent(callback)
    }

    fun unregisterCallback(callback: HeliosEnv.Callback) {
        callbacks.remove(callback)
    }

    fun notify(data: Map<String, Any>) {
        callbacks.forEach { it.onCallback(data) }
    }
}
