// Stand-in for the hybrid kit's page life cycle hooks, from kit creation to destroy.
package com.bytedance.lynx.hybrid.base

abstract class IHybridKitLifeCycle {
    open fun onPreKitCreate() {}
    open fun onPostKitCreated() {}
    open fun onPostKitCreated(view: IKitView) {}
    open fun onRuntimeReady(kitType: HybridKitType) {}
    open fun onLoadStart(view: IKitView, url: String) {}
    open fun onLoadFinish(view: IKitView) {}
    open fun onLoadFailed(view: IKitView, url: String, hybridKitError: HybridKitError) {}
    open fun onDestroy() {}
}
