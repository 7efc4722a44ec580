package com.bytedance.mpaas.common

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A set of listeners that may be registered and unregistered while they are being told.
 */
class ListenerManager<T> {
    private val listeners = CopyOnWriteArrayList<T>()

    fun register(listener: T) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: T) {
        listeners.remove(listener)
    }

    /** Calls the block for each registered listener in turn, until one call returns true. */
    fun loop(block: (T) -> Boolean) {
        for (listener in listeners) {
            if (block(listener)) {
                return
            }
        }
    }
}
