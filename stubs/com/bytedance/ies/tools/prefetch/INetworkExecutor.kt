// Stand-in for the prefetch library's network executor an app supplies for page data prefetches.
package com.bytedance.ies.tools.prefetch

interface INetworkExecutor {
    fun request(url: String, method: String, headers: Map<String, String>, body: String?, callback: (Int, String?) -> Unit)
}
