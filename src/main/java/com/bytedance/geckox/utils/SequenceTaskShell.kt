/*
 * Base for runnables pairing a bucket task with a weakly held executor.
 */
package com.bytedance.geckox.utils

import java.lang.ref.WeakReference

internal abstract class SequenceTaskShell(executor: GeckoBucketExecutor, val task: GeckoBucketTask) :
    Runnable {
    val executorRef = WeakReference(executor)
}
