/*
 * Chooses the executor for normal background work, preferring a host-supplied thread pool reached
 * through the context factory or the global runtime.
 */
package com.bytedance.ies.xbridge.base.runtime.utils

import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.ies.xbridge.base.runtime.depend.IHostThreadPoolExecutorDepend
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory

import java.util.concurrent.ExecutorService

object RuntimeHelper {

    fun getExecutorService(factory: XContextProviderFactory?): ExecutorService {
        // The factory's depend wins over the global runtime's; only a missing depend falls back to it
        val hostThreadPoolExecutorDepend: IHostThreadPoolExecutorDepend? =
            factory?.provideInstance(XBaseRuntime::class.java)?.hostThreadPoolExecutorDepend
                ?: XBaseRuntime.INSTANCE?.hostThreadPoolExecutorDepend
        // When neither depend exists, or the chosen one has no normal executor, TTExecutors'
        // shared normal executor is returned.
        return hostThreadPoolExecutorDepend?.normalThreadExecutor ?: TTExecutors.getNormalExecutor()
    }
}
