/*
 * Notified by XEventBus whenever a listener is added to or removed from a key.
 */
package com.bytedance.ies.stark.framework.bus

interface XRegisterListener {
    fun onRegister(key: String)

    fun onUnRegister(key: String)
}
