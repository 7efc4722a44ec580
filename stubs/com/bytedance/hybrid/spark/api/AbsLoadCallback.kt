// Stand-in for the Spark container's chained page load hooks: each callback hands on to the next one added.
package com.bytedance.hybrid.spark.api

import com.bytedance.hybrid.spark.SparkContext

abstract class AbsLoadCallback : ILoadCallback {
    private var next: AbsLoadCallback? = null

    fun next(): Any? = next

    /** Appends a callback at the end of this chain. */
    fun append(callback: AbsLoadCallback) {
        var last: AbsLoadCallback = this
        while (last.next != null) last = last.next!!
        last.next = callback
    }

    open fun onPageDestroy(sparkContext: SparkContext) {}
}
