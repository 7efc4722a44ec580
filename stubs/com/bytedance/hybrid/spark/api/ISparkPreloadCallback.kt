// Stand-in for the Spark container's hooks on a silently pre-loaded page.
package com.bytedance.hybrid.spark.api

import com.bytedance.lynx.hybrid.base.HybridKitError
import com.bytedance.lynx.hybrid.base.IKitView

interface ISparkPreloadCallback {
    fun onLoadFailed(view: IKitView, url: String, hybridKitError: HybridKitError)
    fun onLoadFinish(view: IKitView)
}
