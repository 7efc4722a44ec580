// Stand-in for the Spark container's page load hooks.
package com.bytedance.hybrid.spark.api

import com.bytedance.lynx.hybrid.base.HybridKitError
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IKitView

interface ILoadCallback {
    fun onPreKitCreate() {}
    fun onPostKitCreated() {}
    fun onPostKitCreated(view: IKitView) {}
    fun onRuntimeReady(kitType: HybridKitType) {}
    fun onLoadStart(view: IKitView, url: String) {}
    fun onLoadFinish(view: IKitView) {}
    fun onLoadFailed(view: IKitView, url: String, hybridKitError: HybridKitError) {}
    fun onDestroy() {}
}
