// Stand-in for the hybrid kit's life cycle relay: records the page's stages on its context and hands them to the caller's hooks.
package com.bytedance.lynx.hybrid.base

import com.bytedance.lynx.hybrid.param.HybridContext

class DefaultLifeCycle(val hybridContext: HybridContext, private val cycle: IHybridKitLifeCycle?) : IHybridKitLifeCycle() {
    override fun onPreKitCreate() { cycle?.onPreKitCreate() }
    override fun onPostKitCreated() { cycle?.onPostKitCreated() }
    override fun onPostKitCreated(view: IKitView) { cycle?.onPostKitCreated(view) }
    override fun onRuntimeReady(kitType: HybridKitType) { cycle?.onRuntimeReady(kitType) }
    override fun onLoadStart(view: IKitView, url: String) { cycle?.onLoadStart(view, url) }
    override fun onLoadFinish(view: IKitView) { cycle?.onLoadFinish(view) }
    override fun onLoadFailed(view: IKitView, url: String, hybridKitError: HybridKitError) { cycle?.onLoadFailed(view, url, hybridKitError) }
    override fun onDestroy() { cycle?.onDestroy() }
}
