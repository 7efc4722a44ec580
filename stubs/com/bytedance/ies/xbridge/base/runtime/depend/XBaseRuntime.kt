// Stand-in for the xbridge SDK's runtime: the host hooks set once at start, shared by every bridge method.
package com.bytedance.ies.xbridge.base.runtime.depend

class XBaseRuntime private constructor() {
    private var contextDepend: IHostContextDepend? = null
    private var logDepend: IHostLogDepend? = null
    private var threadPoolDepend: IHostThreadPoolExecutorDepend? = null
    private var userDepend: IHostUserDepend? = null

    val hostContextDepend: IHostContextDepend? get() = contextDepend
    val hostLogDepend: IHostLogDepend? get() = logDepend
    val hostThreadPoolExecutorDepend: IHostThreadPoolExecutorDepend? get() = threadPoolDepend
    val hostUserDepend: IHostUserDepend? get() = userDepend

    fun setHostContextDepend(depend: IHostContextDepend?): XBaseRuntime = apply { contextDepend = depend }
    fun setHostLogDepend(depend: IHostLogDepend?): XBaseRuntime = apply { logDepend = depend }
    fun setHostThreadPoolExecutorDepend(depend: IHostThreadPoolExecutorDepend?): XBaseRuntime = apply { threadPoolDepend = depend }
    fun setHostUserDepend(depend: IHostUserDepend?): XBaseRuntime = apply { userDepend = depend }

    /** Makes this runtime the one bridge methods fall back to. */
    fun init() {
        INSTANCE = this
    }

    companion object {
        @JvmField
        var INSTANCE: XBaseRuntime? = null

        @JvmStatic
        fun create(): XBaseRuntime = XBaseRuntime()
    }
}
