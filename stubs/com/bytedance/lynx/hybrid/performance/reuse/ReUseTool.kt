// Stand-in for the hybrid kit's reuse cache: views kept for reuse, by business and url.
package com.bytedance.lynx.hybrid.performance.reuse

import android.content.Context
import com.bytedance.lynx.hybrid.base.IKitView
import java.util.concurrent.ConcurrentHashMap

object ReUseTool {
    private val cached = ConcurrentHashMap<String, IKitView>()

    fun save(biz: String, url: String, view: IKitView) {
        cached["$biz|$url"] = view
    }

    fun hasCachedView(context: Context, url: String, biz: String): Boolean = cached.containsKey("$biz|$url")
}
