/*
 * Routes XEvent objects to listeners stored under string keys, usually built as "type.key".
 * sendEvent hands an event to every listener under event.to. If no listener has that key, the
 * event is dropped, or queued in cacheEventMap when needCache is set. addEventListener replays
 * that queue to the first listener that registers the key. The check-then-act steps in both
 * methods lock cacheEventMap. This stops an event from being queued after the key's first listener
 * has already drained the queue. XRegisterListener instances hear about every add and remove.
 */
package com.bytedance.ies.stark.framework.bus

import com.bytedance.ies.stark.framework.HybridDevTool

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object XEventBus {

    const val TYPE_REMOTE = "xdb_platform"
    const val TYPE_DEV_TOOL = "dev_tool"

    private val eventMap = ConcurrentHashMap<String, CopyOnWriteArrayList<XEventListener>>()
    private val cacheEventMap = ConcurrentHashMap<String, CopyOnWriteArrayList<XEvent>>()
    private val registerListeners = CopyOnWriteArrayList<XRegisterListener>()

    /**
     * Joins type and key with a dot, so TYPE_DEV_TOOL and "log" give "dev_tool.log", the form
     * sendEvent matches against event.to.
     */
    fun addEventListener(type: String, key: String, listener: XEventListener) {
        addEventListener("$type.$key", listener)
    }

    fun addRegisterListener(listener: XRegisterListener) {
        registerListeners.add(listener)
    }

    /**
     * Returns the map's live key view, which reflects later adds and removals rather than a
     * snapshot.
     */
    fun getRegisterKeys(): Set<String> {
        return eventMap.keys
    }

    /**
     * Empties the list but keeps the key, so sendEvent still finds the key and silently drops
     * events instead of caching them.
     */
    fun removeAllEventListeners(key: String) {
        if (eventMap.containsKey(key)) {
            eventMap[key]?.clear()
        }
    }

    fun removeEventListener(type: String, key: String, listener: XEventListener) {
        removeEventListener("$type.$key", listener)
    }

    fun removeRegisterListener(listener: XRegisterListener) {
        registerListeners.remove(listener)
    }

    fun sendEvent(event: XEvent) {
        // Every event is ignored while HybridDevTool reports invalid; event.to must be non-null or
        // the !! throws.
        if (!HybridDevTool.isHDTValid()) {
            return
        }
        val to = event.to!!

        if (eventMap.containsKey(to)) {
            eventMap[to]?.forEach {
                it.onEvent(event)
            }
            return
        }
        // Keep the event until a listener for its target registers
        if (!event.needCache) {
            return
        }
        // Re-checks under the lock addEventListener uses, so a listener registered since the first
        // check gets the event now; the inner return exits sendEvent.
        val listeners = synchronized(cacheEventMap) {
            if (!eventMap.containsKey(to)) {
                cacheEventMap.getOrPut(to) { CopyOnWriteArrayList() }.add(event)
                return
            }
            eventMap[to]
        }
        listeners?.forEach {
            it.onEvent(event)
        }
    }

    fun addEventListener(key: String, listener: XEventListener) {

        // Only the first listener for a key takes the cached events, removed atomically with the
        // key's creation; later listeners get none, and replay runs outside the lock.
        val cached = synchronized(cacheEventMap) {
            if (eventMap.containsKey(key)) {
                eventMap[key]?.add(listener)
                null
            } else {
                val list = CopyOnWriteArrayList<XEventListener>().apply {
                    add(listener)
                }
                eventMap[key] = list

                cacheEventMap.remove(key)
            }
        }
        cached?.forEach {
            listener.onEvent(it)
        }
        // Fires for every add, including additional listeners on an existing key.
        registerListeners.forEach {
            it.onRegister(key)
        }
    }

    fun removeEventListener(key: String, listener: XEventListener?) {
        if (!eventMap.containsKey(key)) {
            return
        }

        // onUnRegister fires even when the listener was not in the list; the key is dropped only
        // once its list is empty.
        eventMap[key]?.remove(listener)
        registerListeners.forEach {
            it.onUnRegister(key)
        }

        if (eventMap[key]!!.isEmpty()) {
            eventMap.remove(key)
        }
    }
}
