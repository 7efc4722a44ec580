/*
 * Exposes one process-wide IMultiKitViewSupplier that forwards each call to a
 * HybridKitMultiKitViewSupplier built by init. Until init has run, registrations and resizes do
 * nothing, get and fetchCachedWebView return null, and both remove methods return false. Every
 * registering method returns this manager rather than the inner supplier, so chained calls keep
 * passing through the null check.
 */
package com.bytedance.lynx.hybrid.performance.precreate

import android.content.Context
import com.bytedance.lynx.hybrid.base.IKitView

object HybridKitPreCreateKitViewManager : IMultiKitViewSupplier {

    private var multiKitViewSupplier: IMultiKitViewSupplier? = null

    /**
     * Only the first call builds the inner supplier; later calls keep that supplier and ignore
     * their context. The method returns this manager so that it can start a call chain.
     */
    fun init(context: Context): IMultiKitViewSupplier {
        if (multiKitViewSupplier == null) {
            multiKitViewSupplier = HybridKitMultiKitViewSupplier(context)
        }
        return this
    }

    override fun registerMonitorCallback(kitViewPreCreateMonitor: IPreCreateMonitor): IMultiKitViewSupplier {
        multiKitViewSupplier?.registerMonitorCallback(kitViewPreCreateMonitor)
        return this
    }

    override fun registerKitView(key: String, kitViewPreCreateInfo: PreCreateInfo): IMultiKitViewSupplier {
        multiKitViewSupplier?.registerKitView(key, kitViewPreCreateInfo)
        return this
    }


    override fun get(context: Context, key: String): IKitView? {
        return multiKitViewSupplier?.get(context, key)
    }

    override fun fetchCachedWebView(key: String, timeOut: Int): IKitView? {
        return multiKitViewSupplier?.fetchCachedWebView(key, timeOut)
    }

    override fun remove(key: String): Boolean {
        // Returns false when the supplier is missing as well as when the inner remove returns
        // false.
        return multiKitViewSupplier?.remove(key) ?: false
    }

    override fun remove(key: String, kitView: IKitView, isPreCreateScene: Boolean): Boolean {
        return multiKitViewSupplier?.remove(key, kitView, isPreCreateScene) ?: false
    }

    override fun resize(key: String, newSize: Int) {
        multiKitViewSupplier?.resize(key, newSize)
    }

}
