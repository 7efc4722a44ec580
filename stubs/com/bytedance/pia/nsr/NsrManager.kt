// Stand-in for the PIA SDK's native-side render (NSR): renders a page's html ahead in a worker. The PIA worker
// engine is not rebuilt here: a render request fails with that reason.
package com.bytedance.pia.nsr

import android.content.Context
import com.bytedance.pia.core.api.bridge.IWorkerBridgeHandle

object NsrManager {
    @JvmStatic
    fun render(
        context: Context,
        url: String,
        timeout: Long,
        disableCache: Boolean,
        userAgent: String?,
        extra: Map<String, Any>?,
        handle: IWorkerBridgeHandle,
        onSuccess: (String, Boolean) -> Unit,
        onError: (String) -> Unit
    ) {
        onError("nsr render unavailable: $url")
    }
}
