/*
 * Preload callback that shows a SparkPopup once the preload settles, whether it failed or
 * finished. Both paths share the hasShow flag, so only the first callback can show the popup and
 * later ones return early.
 */
package com.bytedance.hybrid.spark

import androidx.fragment.app.FragmentActivity

import com.bytedance.hybrid.spark.api.ISparkPreloadCallback
import com.bytedance.hybrid.spark.page.SparkPopup
import com.bytedance.lynx.hybrid.base.HybridKitError
import com.bytedance.lynx.hybrid.base.IKitView

class SparkCompanionShowPopup3(
    private val sparkPopup: SparkPopup,
    private val context: FragmentActivity,
    private val tag: String
) :
    ISparkPreloadCallback {

    var hasShow = false

    override fun onLoadFailed(view: IKitView, url: String, hybridKitError: HybridKitError) {
        if (hasShow)
            return
        if (!sparkPopup.shouldInterceptSilentLoadPopup()) {
            sparkPopup.show(context.supportFragmentManager, tag)
        }
        // The flag is set even when the popup is intercepted, so a later callback will not show it
        // either.
        hasShow = true
    }

    override fun onLoadFinish(view: IKitView) = if (hasShow)
        Unit
    else {
        if (!sparkPopup.shouldInterceptSilentLoadPopup()) {
            sparkPopup.show(context.supportFragmentManager, tag)
        }
        hasShow = true
    }
}
