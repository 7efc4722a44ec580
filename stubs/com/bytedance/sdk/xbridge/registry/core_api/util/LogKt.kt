// Stand-in for the bridge SDK's debug log of the live bridges.
@file:JvmName("LogKt")
package com.bytedance.sdk.xbridge.registry.core_api.util

import android.util.Log
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge

fun Collection<BDXBridge>.log() {
    Log.d("BDXBridgeManager", "live bridges: $size")
}
