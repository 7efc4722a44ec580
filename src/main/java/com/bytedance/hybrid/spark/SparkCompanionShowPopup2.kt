/*
 * Preload callback that ignores both outcomes and keeps no state, so a failed or finished load
 * triggers nothing.
 */
package com.bytedance.hybrid.spark

import com.bytedance.hybrid.spark.api.ISparkPreloadCallback
import com.bytedance.lynx.hybrid.base.HybridKitError
import com.bytedance.lynx.hybrid.base.IKitView

class SparkCompanionShowPopup2 : ISparkPreloadCallback {
    override fun onLoadFailed(view: IKitView, url: String, hybridKitError: HybridKitError) {
    }

    override fun onLoadFinish(view: IKitView) {
    }
}
