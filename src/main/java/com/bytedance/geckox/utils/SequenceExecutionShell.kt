/*
 * Wraps a bucket task so that tasks of one bucket run one at a time, in consecutive relativeId
 * order. Constructing the shell marks the task Running, flags its bucket as running and records
 * its id as the bucket's last execution. After the task runs, the shell marks it Finished, frees
 * the bucket and scans the pending queue for one successor, which it submits in a new shell.
 */
package com.bytedance.geckox.utils

import com.bytedance.geckox.logger.GeckoLogger
import com.bytedance.geckox.utils.GeckoBucketTask.Status

internal class SequenceExecutionShell(executor: GeckoBucketExecutor, task: GeckoBucketTask) : SequenceTaskShell(executor, task) {
    init {
        // This task is extracted from pending queue meaning status is Status.Running
        if (!task.statusInt.compareAndSet(Status.Waiting.ordinal, Status.Running.ordinal)) {
            GeckoLogger.d("GeckoBucketExecutor") {
                "Status of task[" + task + "] is incorrect, except " + Status.Waiting.name
            }
            task.statusInt.set(Status.Running.ordinal)
        }
        GeckoLogger.d("GeckoBucketExecutor") {
            ("$task will be execution, transfer bucket(${task.bucket}) from idle to running, " +
                    "update last execution from ${executor.lastExecutions[task.bucket] ?: 0} to ${task.relativeId}")
        }
        // Marking the bucket busy before submission stops another scan from picking a second task
        // of this bucket.
        executor.bucketsRunning.add(task.bucket)
        // Example: the last execution was 4 and this id is 5, so the map now holds 5 and only id 6
        // can be this bucket's next head.
        executor.lastExecutions[task.bucket] = task.relativeId
    }

    override fun run() {
        GeckoLogger.d("GeckoBucketExecutor") { "$task starting to run with ${Thread.currentThread()}" }
        try {
            task.run()
        } finally {
            // This runs in finally, so a task that throws is still marked Finished and, while the
            // executor lives, its bucket is still released.
            if (!task.statusInt.compareAndSet(
                    Status.Running.ordinal,
                    Status.Finished.ordinal
                )
            ) {
                GeckoLogger.d("GeckoBucketExecutor") {
                    "Status of task[" + task + "] is incorrect, except " + Status.Running.name
                }
                task.statusInt.set(Status.Finished.ordinal)
            }
            executorRef.get()?.let {
                val pendingQueue = it.pendingQueue
                // Bucket release and head selection happen under this lock, so they are serialized
                // with the same steps of other shells.
                synchronized(pendingQueue) {
                    GeckoLogger.d("GeckoBucketExecutor") {
                        "$task finished, transfer bucket(${task.bucket}) from running to idle"
                    }
                    it.bucketsRunning.remove(task.bucket)
                    val pendingIterator = pendingQueue.iterator()
                    var headTask: GeckoBucketTask? = null
                    // These are buckets whose earliest waiting task was not the next id; their
                    // later tasks are ignored, which keeps each bucket in order.
                    val skippedTasksByBucket = LinkedHashSet<String>()
                    // Pick the first waiting task of an idle bucket whose id directly follows the bucket's last execution
                    while (pendingIterator.hasNext()) {
                        val pendingTask = pendingIterator.next()
                        if (pendingTask.statusInt.get() != Status.Waiting.ordinal) {
                            GeckoLogger.d("GeckoBucketExecutor") {
                                "Find " + pendingTask + " in incorrect status, except " + Status.Waiting.name + ", remove it."
                            }
                            pendingIterator.remove()
                            continue
                        }
                        // A bucket with no recorded run counts as 0, so its first task must have
                        // relativeId 1.
                        val lastExecution = it.lastExecutions[pendingTask.bucket] ?: 0
                        if (skippedTasksByBucket.contains(pendingTask.bucket)) {
                            GeckoLogger.d("GeckoBucketExecutor") {
                                "Skip non-head task " + pendingTask + ", " +
                                        "last execution one is " + lastExecution
                            }
                            continue
                        }
                        // Running buckets are passed over without being marked skipped; their own
                        // finish will pick their next task.
                        if (it.bucketsRunning.contains(pendingTask.bucket)) {
                            continue
                        }
                        // Example: the last execution is 3, so id 4 becomes head, while id 5 gives
                        // 2 and its bucket is skipped for the rest of this scan.
                        if (pendingTask.relativeId - lastExecution == 1) {
                            GeckoLogger.d("GeckoBucketExecutor") {
                                "Find head task " + pendingTask + " next to " + lastExecution
                            }
                            pendingIterator.remove()
                            headTask = pendingTask
                            break
                        } else {
                            skippedTasksByBucket.add(pendingTask.bucket)
                            GeckoLogger.d("GeckoBucketExecutor") {
                                "Skip non-head task " + pendingTask + ", " +
                                        "last execution one is " + lastExecution
                            }
                        }
                    }
                    when (headTask) {
                        null -> GeckoLogger.d("GeckoBucketExecutor") {
                            "all bucket is running or finished, " +
                                    "running is " + it.bucketsRunning + ", " +
                                    "pending is " + pendingQueue
                        }
                        else -> {
                            // The new shell's constructor runs inside the lock, marking the head
                            // Running and its bucket busy before other scans can see them.
                            it.execute(SequenceExecutionShell(it, headTask))
                        }
                    }
                }
            } ?: GeckoLogger.w("GeckoBucketExecutor", LostExecutorLog)
        }
    }
}
