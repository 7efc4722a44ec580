// Stand-in for the hybrid kit's pool of pre-created kit views, by key.
package com.bytedance.lynx.hybrid.performance.precreate

import android.content.Context
import com.bytedance.lynx.hybrid.base.IKitView

interface IMultiKitViewSupplier {
    fun registerMonitorCallback(kitViewPreCreateMonitor: IPreCreateMonitor): IMultiKitViewSupplier
    fun registerKitView(key: String, kitViewPreCreateInfo: PreCreateInfo): IMultiKitViewSupplier
    fun get(context: Context, key: String): IKitView?
    fun fetchCachedWebView(key: String, timeOut: Int): IKitView?
    fun remove(key: String): Boolean
    fun remove(key: String, kitView: IKitView, isPreCreateScene: Boolean): Boolean
    fun resize(key: String, newSize: Int)
}
