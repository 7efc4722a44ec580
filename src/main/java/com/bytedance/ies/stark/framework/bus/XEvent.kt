/*
 * Mutable message for XEventBus, delivered by its to key and optionally cached until a listener
 * registers.
 */
package com.bytedance.ies.stark.framework.bus

import java.lang.ref.WeakReference

import org.json.JSONObject

class XEvent {
    var from: String? = null

    var to: String? = null

    var data: JSONObject? = null

    var targetRef: WeakReference<*>? = null

    var localData: Any? = null

    var needCache: Boolean = false
}
