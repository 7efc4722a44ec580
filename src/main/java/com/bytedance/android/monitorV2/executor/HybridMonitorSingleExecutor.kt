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
        // Only submission failures such as rejection reach the handler; exceptions thrown inside
        // the task stay in the discarded Future.
        runCatching {
            singleExecutorService.submit(
                Runnable { runnable() }
            )
        }.onFailure {
            ExceptionUtil.handleException(it)
        }
    }
}
