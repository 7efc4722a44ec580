// Stand-in for the hybrid kit's PIA helper: whether a url is a PIA page (pia_mode query). Warm-up needs the PIA
// worker engine, which is not rebuilt here.
package com.bytedance.lynx.hybrid.webkit.pia

import android.net.Uri
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

object PiaHelper {
    fun isPia(url: String?): Boolean {
        val uri = Uri.parse(url ?: return false)
        return uri.isHierarchical && !uri.getQueryParameter("pia_mode").isNullOrEmpty()
    }

    fun warmup(param: HybridSchemaParam, context: HybridContext) {}
}
