/*
 * Shared cached thread pool that creates threads on demand and reuses idle ones.
 */
package app.core.notify

import com.bytedance.common.utility.concurrent.SimpleThreadFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadPools {
    val ioExecutor = Executors.newCachedThreadPool(
        SimpleThreadFactory("IOThread")
    )
}
