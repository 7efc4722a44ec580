/*
 * Each override forwards to the superclass WeakContainer inside a @Synchronized method, so calls
 * on one instance from different threads run one at a time.
 */
package com.bytedance.android.gaia.util

class WeakContainer<E> : com.bytedance.common.utility.collection.WeakContainer<E>() {
    @Synchronized
    override fun peek(): E? {
        return super.peek()
    }

    @Synchronized
    override fun remove(element: E) {
        super.remove(element)
    }

    @Synchronized
    override fun isEmpty(): Boolean {
        return super.isEmpty()
    }

    @Synchronized
    override fun size(): Int {
        return super.size()
    }

    @Synchronized
    override fun add(element: E) {
        super.add(element)
    }

    @Synchronized
    override fun clear() {
        super.clear()
    }

    /**
     * The lock is held only while the iterator is built; later next or remove calls on it run
     * unlocked.
     */
    @Synchronized
    override fun iterator(): MutableIterator<E> {
        return super.iterator()
    }

    @Synchronized
    override fun contains(element: E): Boolean {
        return super.contains(element)
    }
}
