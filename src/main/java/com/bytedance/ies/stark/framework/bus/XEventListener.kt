/*
 * Callback that XEventBus invokes with each event delivered to a registered key.
 */
package com.bytedance.ies.stark.framework.bus

interface XEventListener {
    fun onEvent(event: XEvent)
}
