// Stand-in for the xbridge SDK's event: a named event with its time and params, published by a page or by the app.
package com.bytedance.ies.xbridge.event

import com.bytedance.ies.xbridge.XReadableMap

class Event(val eventName: String, val timestamp: Long, val params: XReadableMap?)
