// Stand-in for the hybrid kit's pool of pre-created kit views: each key keeps up to its size of ready views, made by
// its factory; taking one makes a fresh one when the pool runs dry.
package com.bytedance.lynx.hybrid.performance.precreate

import android.content.Context
import com.bytedance.lynx.hybrid.base.IKitView
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

class HybridKitMultiKitViewSupplier(private val context: Context) : IMultiKitViewSupplier {
    private class Pool(var info: PreCreateInfo, var size: Int) {
        val views = LinkedList<IKitView>()
    }

    private val pools = ConcurrentHashMap<String, Pool>()
    private var monitor: IPreCreateMonitor? = null

    override fun registerMonitorCallback(kitViewPreCreateMonitor: IPreCreateMonitor): IMultiKitViewSupplier {
        monitor = kitViewPreCreateMonitor
        return this
    }

    override fun registerKitView(key: String, kitViewPreCreateInfo: PreCreateInfo): IMultiKitViewSupplier {
        val pool = Pool(kitViewPreCreateInfo, kitViewPreCreateInfo.size)
        pools[key] = pool
        if (kitViewPreCreateInfo.createWhenRegister) fill(key, pool)
        return this
    }

    private fun fill(key: String, pool: Pool) {
        while (pool.views.size < pool.size) {
            val view = pool.info.factory?.create(context, pool.info.kitType, pool.info.autoResize) ?: break
            pool.views.add(view)
        }
        monitor?.onPreCreate(key, pool.views.size)
    }

    override fun get(context: Context, key: String): IKitView? {
        val pool = pools[key] ?: return null
        val view = synchronized(pool) { pool.views.poll() } ?: return null
        monitor?.onHit(key)
        fill(key, pool)
        return view
    }

    override fun fetchCachedWebView(key: String, timeOut: Int): IKitView? = get(context, key)

    override fun remove(key: String): Boolean = pools.remove(key) != null

    override fun remove(key: String, kitView: IKitView, isPreCreateScene: Boolean): Boolean =
        pools[key]?.views?.remove(kitView) ?: false

    override fun resize(key: String, newSize: Int) {
        val pool = pools[key] ?: return
        pool.size = newSize
        while (pool.views.size > newSize) pool.views.removeLast()
        fill(key, pool)
    }
}
