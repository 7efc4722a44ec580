/*
 * Holds one JavaScript-to-native event: its name and optional parameter map.
 */
package com.bytedance.ies.xbridge.event

import com.bytedance.ies.xbridge.XReadableMap

data class Js2NativeEvent(val eventName: String, val params: XReadableMap?)
