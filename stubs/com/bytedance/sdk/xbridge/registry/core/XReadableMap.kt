// Stand-in for the bridge SDK's parameter map: the same read-only map the xbridge registry hands to methods.
package com.bytedance.sdk.xbridge.registry.core

import com.bytedance.ies.xbridge.optDouble as xOptDouble
import com.bytedance.ies.xbridge.optInt as xOptInt

typealias XReadableMap = com.bytedance.ies.xbridge.XReadableMap

typealias XReadableType = com.bytedance.ies.xbridge.XReadableType

fun XReadableMap.optInt(name: String, default: Int = 0): Int = xOptInt(name, default)

fun XReadableMap.optDouble(name: String, default: Double = 0.0): Double = xOptDouble(name, default)
