package com.bytedance.android.monitorV2.executor

import com.bytedance.android.monitorV2.util.ExceptionUtil
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object HybridMonitorSingleExecutor {
    /**
     * One worker thread, so submitted tasks run one at a time in submission order.
     */
    private val singleExecutorService: ExecutorService = Executors.newSingleThreadExecutor()
    private const val TAG = "HybridMonitorSingleExecutor"
    fun submit(runnable: () -> Unit) {
        // Submission failures such as rejection and exceptions thrown inside the task
        // both reach the handler.
        runCatching {
            singleExecutorService.submit(
                Runnable { runCatching { runnable() }.onFailure { ExceptionUtil.handleException(it) } }
            )
        }.onFailure {
            ExceptionUtil.handleException(it)
        }
    }
}
