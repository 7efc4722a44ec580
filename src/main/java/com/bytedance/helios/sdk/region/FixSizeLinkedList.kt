/*
 * Capped queue: a full offer evicts the oldest element, then inserts and notifies an optional
 * listener.
 */
package com.bytedance.helios.sdk.region

import java.util.concurrent.ConcurrentLinkedQueue

class FixSizeLinkedList<T>(
    private val capacity: Int,
    private val fixSizeLinkedListListener: FixSizeLinkedListListener<T>? = null,
    initialCollection: Collection<T> = emptyList()
) : ConcurrentLinkedQueue<T>(initialCollection) {
    override val size: Int
        get() = super.size

    @Synchronized
   override fun offer(o: T): Boolean {
        if (size >= capacity) {
            fixSizeLinkedListListener?.onReachCapacity(this)
        }
        // Same test as above; with capacity 20 and size 20 the head is polled, so the insert
        // leaves size at 20.
        if (size + 1 > capacity) poll()
        return super.offer(o).also {
            fixSizeLinkedListListener?.onOffer(this, o, it)
        }
    }
}
