// Stand-in for the xbridge SDK's runtime: the host hooks set once at start, shared by every bridge method.
package com.bytedance.ies.xbridge.base.runtime.depend

class XBaseRuntime private constructor() {
    private var contextDepend: IHostContextDepend? = null
    private var logDepend: IHostLogDepend? = null
    private var threadPoolDepend: IHostThreadPoolExecutorDepend? = null
    private var userDepend: IHostUserDepend? = null
    private var routerDepend: IHostRouterDepend? = null
    private var styleUIDepend: IHostStyleUIDepend? = null
    private var frameworkDepend: IHostFrameworkDepend? = null
    private var networkDepend: IHostNetworkDepend? = null

    val hostContextDepend: IHostContextDepend? get() = contextDepend
    val hostLogDepend: IHostLogDepend? get() = logDepend
    val hostThreadPoolExecutorDepend: IHostThreadPoolExecutorDepend? get() = threadPoolDepend
    val hostUserDepend: IHostUserDepend? get() = userDepend
    val hostRouterDepend: IHostRouterDepend? get() = routerDepend
    val hostStyleUIDepend: IHostStyleUIDepend? get() = styleUIDepend
    val hostFrameworkDepend: IHostFrameworkDepend? get() = frameworkDepend
    val hostNetworkDepend: IHostNetworkDepend? get() = networkDepend

    fun setHostContextDepend(depend: IHostContextDepend?): XBaseRuntime = apply { contextDepend = depend }
    fun setHostLogDepend(depend: IHostLogDepend?): XBaseRuntime = apply { logDepend = depend }
    fun setHostThreadPoolExecutorDepend(depend: IHostThreadPoolExecutorDepend?): XBaseRuntime = apply { threadPoolDepend = depend }
    fun setHostUserDepend(depend: IHostUserDepend?): XBaseRuntime = apply { userDepend = depend }
    fun setHostRouterDepend(depend: IHostRouterDepend?): XBaseRuntime = apply { routerDepend = depend }
    fun setHostStyleUIDepend(depend: IHostStyleUIDepend?): XBaseRuntime = apply { styleUIDepend = depend }
    fun setHostFrameworkDepend(depend: IHostFrameworkDepend?): XBaseRuntime = apply { frameworkDepend = depend }
    fun setHostNetworkDepend(depend: IHostNetworkDepend?): XBaseRuntime = apply { networkDepend = depend }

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
