// Stand-in for the bridge SDK's auth filter: true lets a call through.
package com.bytedance.sdk.xbridge.auth.filter

import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall

interface IAuthFilter {
    fun doAuthFilter(call: BridgeCall): Boolean
}
