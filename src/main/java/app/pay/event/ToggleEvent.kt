package app.pay.event

import app.eventbus.Event2

/**
 * enabled is read-only and defaults to false.
 */
class ToggleEvent(val enabled: Boolean = false, val source: Int = 0) : Event2()
