/*
 * Keeps a process-wide registry of bridges keyed by the view's hash code, and synchronously
 * notifies the attached init listeners, in the order they were attached, each time a bridge is
 * inserted.
 */
package com.bytedance.sdk.xbridge.registry.core_api

import android.view.View
import com.bytedance.sdk.xbridge.registry.core_api.util.log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object BDXBridgeManager {
    private val map = ConcurrentHashMap<Int, BDXBridge>()
    private val listeners = CopyOnWriteArrayList<BridgeInitListener>()

    fun attachInitListener(listener: BridgeInitListener): Boolean {
        return listeners.add(listener)
    }

    fun getBDXBridge(view: View): BDXBridge? = map[view.hashCode()]

    fun insert(webView: View, bdxBridge: BDXBridge) {
        map[webView.hashCode()] = bdxBridge
        map.values.log()
        // Listeners run only after the map holds the new bridge, so a getBDXBridge call made from
        // onInit already finds it.
        listeners.forEach {
            it.onInit(webView, bdxBridge)
        }
    }

    fun remove(bdxBridge: BDXBridge) {
        map.toList().firstOrNull { it.second == bdxBridge }?.let {
            map.remove(it.first)
        }
        map.values.log()
    }
}
