package app.pay.event

import app.eventbus.Event2

/**
 * enabled is mutable and defaults to false; the face check flows post it when they end (enabled
 * when the user cancelled, with code 1 when the check failed).
 */
class FlagEvent(var enabled: Boolean = false, @JvmField var code: Int = 0) : Event2() {
    val isEnabled: Boolean
        get() = enabled
}
