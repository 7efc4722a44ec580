/*
 * An IKitView that does nothing. Its getters return null, an empty context or true, so callers
 * never need a real view.
 */
package com.bytedance.hybrid.spark.page

import android.view.View
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.param.HybridContext

// No-op kit view used as a placeholder
internal val DUMMY_KIT_VIEW = object : IKitView {
    override fun destroy(recursive: Boolean) { }
    override fun getGlobalProps(): Map<String, Any>? { return null }

    // Builds a new HybridContext on every call, because setHybridContext keeps nothing.
    override fun getHybridContext(): HybridContext { return HybridContext() }
    override fun load() {}
    override fun load(url: String) {}
    override fun load(templateArray: ByteArray, baseUrl: String?) {}
    override fun onHide() {}
    override fun onShow() {}
    override fun readyToSendEvent(): Boolean { return true }
    // There is no Android view behind this placeholder.
    override fun realView(): View? { return null }
    override fun reload() {}
    override fun setHybridContext(value: HybridContext) {}
}
