// Stand-in for the offline package SDK's ordered task: tasks of one bucket run one at a time, in relativeId order.
package com.bytedance.geckox.utils

import java.util.concurrent.atomic.AtomicInteger

abstract class GeckoBucketTask(val bucket: String, val relativeId: Int) : Runnable {
    enum class Status {
        Waiting,
        Running,
        Finished
    }

    val statusInt = AtomicInteger(Status.Waiting.ordinal)

    override fun toString(): String = "GeckoBucketTask($bucket#$relativeId)"
}
