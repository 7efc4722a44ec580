// Stand-in for the hybrid kit's PIA helper: whether a url is a PIA page (pia_mode query); the bridge methods PIA pages may call. Warm-up needs the PIA
// worker engine, which is not rebuilt here.
package com.bytedance.lynx.hybrid.webkit.pia

import android.net.Uri
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.pia.core.api.bridge.PiaMethod
import java.util.concurrent.ConcurrentHashMap

object PiaHelper {
    /** Bridge methods by name, for the PIA worker to call. */
    val methods = ConcurrentHashMap<String, PiaMethod>()

    @JvmStatic
    fun registerMethod(method: PiaMethod) {
        methods[method.name] = method
    }

    fun isPia(url: String?): Boolean {
        val uri = Uri.parse(url ?: return false)
        return uri.isHierarchical && !uri.getQueryParameter("pia_mode").isNullOrEmpty()
    }

    fun warmup(param: HybridSchemaParam, context: HybridContext) {}
}
