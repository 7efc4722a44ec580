/*
 * Supplies one process-wide thread pool: tasks wait in a shared unbounded queue for workers made
 * by DefaultThreadFactory, and any task the pool rejects runs on a newly created cached pool. The
 * pool sizes are fixed once, when the object is first used.
 */
package com.bytedance.imc.resource.thread

import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min

object IMCExecutor {

    private val AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors()
    private const val KEEP_ALIVE_SECONDS = 30L
    private val CPU_COUNT = min(AVAILABLE_PROCESSORS, 1)
    /**
     * max(2, …) followed by doubling keeps the core size at least 4, and min(…, 6) caps it at 12.
     */
    private val CORE_POOL_SIZE = max(2, min(CPU_COUNT - 1, 6)) * 2
    /**
     * One less than double the core size, so a core of 4 gives 7.
     */
    private val MAXIMUM_POOL_SIZE = CORE_POOL_SIZE * 2 - 1

    private val poolWorkQueue: LinkedBlockingQueue<Runnable> = LinkedBlockingQueue<Runnable>()
    private val defaultThreadFactory: DefaultThreadFactory = DefaultThreadFactory("IMCResource_thread")

    // Rejected tasks are handed to a fresh cached pool instead of being dropped
    private val rejectHandler: RejectedExecutionHandler =
        RejectedExecutionHandler { runnable, _ -> Executors.newCachedThreadPool().execute(runnable) }

    val normalThreadExecutor: ThreadPoolExecutor = ThreadPoolExecutor(
        CORE_POOL_SIZE,
        MAXIMUM_POOL_SIZE,
        KEEP_ALIVE_SECONDS,
        TimeUnit.SECONDS,
        poolWorkQueue,
        defaultThreadFactory,
        rejectHandler
    )

    class DefaultThreadFactory : ThreadFactory {
        private val namePrefix: String
        private val threadNumber = AtomicInteger(1)

        companion object {
            private val poolNumber = AtomicInteger(1)
        }

        constructor(factoryTag: String) {
            // The shared counter gives each factory its own pool number, so names look like
            // IMCResource_thread-1-Thread1 even when two factories use the same tag.
            namePrefix = "$factoryTag-${poolNumber.getAndIncrement()}-Thread"
        }

        override fun newThread(r: Runnable): Thread {
            val t = Thread(r, namePrefix + threadNumber.getAndIncrement())
            // A new Thread inherits daemon status and priority from the thread that creates it, so
            // both are reset for every worker.
            if (t.isDaemon) {
                t.isDaemon = false
            }
            if (t.priority != Thread.NORM_PRIORITY) {
                t.priority = Thread.NORM_PRIORITY
            }
            return t
        }

    }
}
