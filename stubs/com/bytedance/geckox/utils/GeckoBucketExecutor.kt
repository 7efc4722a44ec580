// Stand-in for the offline package SDK's bucket executor: a thread pool where a task runs when it is next in its
// bucket (relativeId one past the bucket's last run) and the bucket is idle; otherwise it waits in the pending
// queue until the task before it finishes.
package com.bytedance.geckox.utils

import java.util.LinkedList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class GeckoBucketExecutor(poolSize: Int, keepAlive: Long, unit: TimeUnit, threadFactory: ThreadFactory) :
    ThreadPoolExecutor(poolSize, poolSize, keepAlive, unit, LinkedBlockingQueue(), threadFactory) {
    internal val lastExecutions = HashMap<String, Int>()
    internal val bucketsRunning = HashSet<String>()
    internal val pendingQueue = LinkedList<GeckoBucketTask>()

    fun submitBucketTask(task: GeckoBucketTask) {
        synchronized(pendingQueue) {
            val last = lastExecutions[task.bucket] ?: 0
            if (!bucketsRunning.contains(task.bucket) && task.relativeId - last == 1) {
                execute(SequenceExecutionShell(this, task))
            } else {
                pendingQueue.add(task)
            }
        }
    }
}
